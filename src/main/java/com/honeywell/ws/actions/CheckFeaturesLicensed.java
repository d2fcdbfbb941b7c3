/*
 * Treats each value in the request bean as a feature id. It answers under the same name with a
 * nested bean mapping that id to the license manager's licensed flag, then forwards to "success".
 * For example, {"a":"F1"} becomes {"a":{"F1":<flag>}}; an empty request yields an empty
 * "ResponseData".
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.license.mgmt.WsLicenseManager;

import java.util.Iterator;
import java.util.Set;

import javax.baja.sys.LocalizableException;

public class CheckFeaturesLicensed extends WsAbstractAction {

	@Override
	protected void doExecute() throws LocalizableException {
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestDBean = (DynamicBean) request
		.getBean("RequestData");
		
		DynamicBean responseDBean = new DynamicBean();
		
		Set set = requestDBean.getNames();
		for (Iterator iter = (Iterator) set.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String featureId = requestDBean.getString(key);
			DynamicBean dBean = new DynamicBean();
			dBean.add(featureId, WsLicenseManager.getInstance().isFeatureLicensed(featureId));
			responseDBean.add(key, dBean);
		}

		response.addBean("ResponseData",responseDBean);
		response.setForward("success");
	}

}

/*
 * Reports, for each feature named in the request, whether its license limit has been reached, and
 * keeps the request's own keys in the response. It forwards to success in every case.
 */
package com.honeywell.ws.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.license.mgmt.WsLicenseManager;

import java.util.Iterator;

import javax.baja.sys.LocalizableException;

public class HasFeatureLimitReached extends WsAbstractAction {

	protected void doExecute() throws LocalizableException {
		final IUIFwRequest request = getRequest();
		final IUIFwResponse response = getResponse();

		final DynamicBean requestDBean = (DynamicBean) request.getBean("RequestData");
		final DynamicBean responseDBean = new DynamicBean();

		String featureMapKey;
		String featureName;
		DynamicBean valueBean;

		// Each request entry maps a client key to a feature name. For example, {k1: F} becomes
		// {k1: {F: hasLimitReached(F)}}, and an empty request gives an empty response bean.
		for (Iterator iterator = requestDBean.getNames().iterator(); iterator.hasNext();) {
			featureMapKey = (String) iterator.next();
			featureName = requestDBean.getString(featureMapKey);
			valueBean = new DynamicBean();
			valueBean.add(featureName, WsLicenseManager.getInstance().hasLimitReached(featureName));
			responseDBean.add(featureMapKey, valueBean);
		}

		response.addBean("ResponseData", responseDBean);
		response.setForward("success");
	}

}

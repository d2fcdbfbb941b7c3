/*
 * Reports whether the appliance is licensed and how many channels it supports. For each value in
 * the request bean, it adds that feature id with its licensed and limit-reached flags. Feature
 * entries are stored as "licensePart0", "licensePart1" and so on in iteration order, so the
 * request's own key names are dropped.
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

public class GetLicenseInfo extends WsAbstractAction {

	protected void doExecute() throws LocalizableException {
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestDBean = (DynamicBean) request
		.getBean("RequestData");
		
		DynamicBean responseDBean = new DynamicBean();
		
		WsLicenseManager licenseManager =  WsLicenseManager.getInstance();
		
		responseDBean.add("isApplianceLicensed", licenseManager.isApplianceLicensed());
		responseDBean.add("supportedChannelCount", licenseManager.getSupportedChannelCount());
		
		int count = 0;
		Set set = requestDBean.getNames();
		for (Iterator iter = (Iterator) set.iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			String featureId = requestDBean.getString(key);
			DynamicBean dBean = new DynamicBean();
			dBean.add("id", featureId);
			dBean.add("isFeatureLicensed", licenseManager.isFeatureLicensed(featureId));
			dBean.add("hasLimitReached", licenseManager.hasLimitReached(featureId));
			// The counter keeps the keys distinct; two request entries become "licensePart0" and
			// "licensePart1".
			responseDBean.add("licensePart" + count, dBean);
			count++;
		}

		response.addBean("ResponseData",responseDBean);
		response.setForward("success");
	}
}

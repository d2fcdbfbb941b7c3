/*
 * Returns a summary of VAV devices, filtered by the request and tagged with the current user.
 * doExecute reads the username from the session's user context, validates "RequestData" and
 * converts it into BFacets filters. It adds a "userId" facet holding that username and passes the
 * filters to the balancer's getVavDeviceSummary action. The BVector it returns is converted by
 * ObjectConverter into the response bean.
 */
package com.honeywell.ws.vav.balancer.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.vav.balancer.GetVavDeviceSummaryValidator;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;
import com.honeywell.ws.vav.balancer.actions.util.ObjectConverter;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetVavDeviceSummary extends WsAbstractAction {
	
	protected void doExecute() throws LocalizableException {
		IUIFwRequest 	 request  = getRequest();
		IUIFwResponse    response = getResponse();
		DynamicBean   requestData    = (DynamicBean) request.getBean("RequestData");
		// The user context comes from the session. A null context makes the next line throw
		// NullPointerException.
		Context userContext = (Context)getSession().getBean("UserContext");
		// The username is read before validation, so it is fetched even for requests that then
		// fail the check.
		String userName = userContext.getUser().getUsername();
		GetVavDeviceSummaryValidator validator = new GetVavDeviceSummaryValidator();
		if(!validator.validate(requestData)){
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		BWsVavBalancer vavBalancer = BWsVavBalancer.getInstance();
		BFacets vavDeviceSummaryFilters = null;
		// With no request bean, or if conversion yields null, the filters stay null and no userId
		// is added, so the action receives null.
		if(requestData!=null){
			vavDeviceSummaryFilters = ObjectConverter.convertToFacets(requestData);
		}
		if(vavDeviceSummaryFilters!=null) {
			// BFacets.make returns a new facets object holding the converted filters plus the
			// "userId" key, and the local reference is replaced with it.
			vavDeviceSummaryFilters = BFacets.make(vavDeviceSummaryFilters, "userId", BString.make(userName));
		}
		BVector vavDeviceSummary = (BVector) vavBalancer.invoke(BWsVavBalancer.getVavDeviceSummary, vavDeviceSummaryFilters, userContext);
		DynamicBean vavDeviceSummaryBean = ObjectConverter.convertToDynamicBean(vavDeviceSummary);
		// The success bean is only the converted summary. No HasError entry is added here.
		response.addBean("ResponseData",vavDeviceSummaryBean );
		response.setForward("success");
	}
}

/*
 * Lists the alarm configurations available to the requesting user. The request bean, once
 * validated, is turned into BFacets filter criteria, and a "UserId" facet holding the session
 * user's name is added. The alarms manager returns a BVector of summaries, which the converter
 * turns into the "ResponseData" bean with HasError false. The feature privilege is checked before
 * validation, and invalid input forwards to "error" with the validator's error.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.GetAlarmCfgSummaryValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for getting the summary of available Alarm Configuration details.
 * 
 * 
 */
public class GetAlarmCfgSummary extends WsAbstractAction
{

	/**
	 * Perform the action for getting alarm configuration summary
	 * 
	 * @throws LocalizableException
	 */
	protected void doExecute() throws LocalizableException
	{
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestBean = (DynamicBean) request
				.getBean("RequestData");
		Context context = (Context)request.getSession().getBean("UserContext");
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_GET_ALARM_CFG_SUMMARY, context.getUser());
		GetAlarmCfgSummaryValidator validator = new GetAlarmCfgSummaryValidator();
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}

		// Get the alarm configuration summary for the requesting user
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		
		BFacets inputFacets = ObjectConvertor.beanToBFacets(requestBean);
		// BFacets.make builds a new facets object from the request criteria with "UserId" set to
		// the session user's name, so the manager filters by the logged-in user.
		BFacets facets = BFacets.make(inputFacets, "UserId", BString.make(context.getUser().getUsername()));
		Object resultObj = mgr.invoke(BWsAlarmsManager.getAlarmCfgSummary, facets, context);
		// The manager returns a plain Object; this action expects a BVector of configuration
		// summaries.
		BVector wsSet = (BVector)resultObj;
		
		DynamicBean responseBean = ObjectConvertor.cfgSummaryToBean(wsSet);

		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);
		
		response.setForward("success");
	}
	
	
}

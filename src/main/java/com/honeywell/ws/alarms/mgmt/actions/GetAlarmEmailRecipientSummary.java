/*
 * Returns the summary of alarm email recipients. Unlike the other alarm actions it reads no
 * request bean and runs no validator: after the privilege check it calls the alarms manager with a
 * null argument, converts the returned BVector into the "ResponseData" bean, sets HasError false
 * and forwards to "success".
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for getting the summary of alarm email recipients.
 * 
 * 
 */
public class GetAlarmEmailRecipientSummary extends WsAbstractAction
{

	/**
	 * Perform the action for getting the alarm email recipient summary.
	 * 
	 * @throws LocalizableException
	 */
	protected void doExecute() throws LocalizableException
	{
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		
		Context context = (Context)request.getSession().getBean("UserContext");
		
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_GET_ALARM_EMAIL_RECPT_SUMMARY, context.getUser());
		
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		// The argument is null because this operation takes no input criteria from the request.
		Object resultObj = mgr.invoke(BWsAlarmsManager.getAlarmEmailRecipientSummary, null, context);
		BVector result = (BVector)resultObj;
		
		DynamicBean responseBean = ObjectConvertor.emailRecipientSummaryToBean(result);

		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);
		response.setForward("success");
	}

}

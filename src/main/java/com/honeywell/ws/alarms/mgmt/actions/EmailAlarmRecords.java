/*
 * Handles a request to email alarm records: the session user's privilege is checked, the
 * "RequestData" bean is validated, converted into a BEmailAlarmRecords argument stamped with the
 * user's name, and passed to the alarms manager. A failed validation forwards to "error" with the
 * validator's error as "ResponseData"; otherwise the response carries Response "OK" and HasError
 * false and forwards to "success".
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BEmailAlarmRecords;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.EmailAlarmRecordsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for emailing alarm records.
 * 
 * 
 */
public class EmailAlarmRecords extends WsAbstractAction
{
	/**
	 * Perform the action for emailing alarm records.
	 * 
	 * @throws LocalizableException
	 */
	protected void doExecute() throws LocalizableException
	{
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestBean = (DynamicBean) request
				.getBean("RequestData");
		DynamicBean responseBean = new DynamicBean();
		
		// The session must hold a "UserContext" Context; its user drives both the privilege check
		// and the user id stamped on the argument below.
		Context context = (Context)request.getSession().getBean("UserContext");
		
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_GET_ALARM_RECS, context.getUser());
		
		EmailAlarmRecordsValidator validator = new EmailAlarmRecordsValidator();
		
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		
		BEmailAlarmRecords wsRecs = ObjectConvertor.beanToEmailAlarmRecords(requestBean);
		// Set after conversion, so the id sent to the manager is always the logged-in user's name
		// and never a value taken from the request bean.
		wsRecs.setUserId(context.getUser().getUsername());
		// The manager's return value is not used; success is reported as soon as invoke returns.
		mgr.invoke(BWsAlarmsManager.emailAlarmRecords, wsRecs, context);
		
		responseBean.add("Response", "OK");
		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);
		
		response.setForward("success");
	}
}

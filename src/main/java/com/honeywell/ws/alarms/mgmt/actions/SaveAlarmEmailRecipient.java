/*
 * Saves an alarm email recipient. The session user must hold the email-recipient edit privilege,
 * then the "RequestData" bean is validated; on failure the validator's error is returned as
 * "ResponseData" and the request forwards to "error". Valid input is converted to a
 * BWsEmailAddress and saved through the alarms manager, and the response carries Response "OK" and
 * HasError false.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.SaveAlarmEmailRecipientValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for saving alarm email recipient details.
 * 
 * 
 */
public class SaveAlarmEmailRecipient extends WsAbstractAction
{

	/**
	 * Perform the action for saving an alarm email recipient.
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
		
		Context context = (Context)request.getSession().getBean("UserContext");
		
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_SAVE_ALARM_EMAIL_RECPT, context.getUser());
		
		SaveAlarmEmailRecipientValidator validator = new SaveAlarmEmailRecipientValidator();
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		
		// The whole request bean is converted; unlike EmailAlarmRecords, no user id from the
		// session is added to the argument.
		BWsEmailAddress emailAddr = ObjectConvertor.beanToWsEmailAddress(requestBean);
		// Any result from the manager is ignored; returning normally is taken as a successful
		// save.
		BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.saveAlarmEmailRecipient, emailAddr, context);

		responseBean.add("Response", "OK");
		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);

		response.setForward("success");
	}

}

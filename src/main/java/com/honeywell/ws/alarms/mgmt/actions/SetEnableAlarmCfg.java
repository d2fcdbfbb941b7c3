/*
 * Enables or suppresses an alarm configuration. The session user's ALARM_MGMT_SUPPRESS_ALARM_CFG
 * privilege is checked, then the "RequestData" bean is validated; invalid input returns the
 * validator's error and forwards to "error". Valid input is converted to a BWsAlarmCfgSummary and
 * passed to the alarms manager, and the response reports "OK" with HasError false.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfgSummary;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.SetEnableAlarmCfgsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for enabling or suppressing an Alarm Configuration.
 * 
 * 
 */
public class SetEnableAlarmCfg extends WsAbstractAction
{

	/**
	 * Perform the action for enabling or suppressing an Alarm Configuration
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
		
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_SUPPRESS_ALARM_CFG, context.getUser());
		
		SetEnableAlarmCfgsValidator validator = new SetEnableAlarmCfgsValidator();
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		// The same beanToCfgSummary conversion that GetAlarmCfg uses, so both actions read the
		// configuration criteria from the request bean in the same way.
		BWsAlarmCfgSummary wsCfg = ObjectConvertor.beanToCfgSummary(requestBean);
		// The manager's return value is not used; the response reports success once the call
		// returns.
		mgr.invoke(BWsAlarmsManager.setEnableAlarmCfg, wsCfg, context);

		responseBean.add("Response", "OK");
		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);

		response.setForward("success");
	}

}

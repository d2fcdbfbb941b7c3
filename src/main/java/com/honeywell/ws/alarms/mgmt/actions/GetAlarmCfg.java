/*
 * Returns one alarm configuration chosen by the request's criteria. After the feature privilege
 * check and request validation pass, the request becomes a BWsAlarmCfgSummary whose device and
 * channel names are resolved to a device, so the user's privilege on that device is checked too.
 * Only then is the configuration fetched from the alarms manager and turned into the
 * "ResponseData" bean with HasError false; invalid input forwards to "error" with the validator's
 * error instead.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfg;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfgSummary;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.GetAlarmCfgValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for getting the Alarm Configuration details for a specific alarm criteria.
 * 
 */
public class GetAlarmCfg extends WsAbstractAction
{

	/**
	 * Perform the action for getting Alarm Configuration Details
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
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_VIEW_ALARM_CFG, context.getUser());
		GetAlarmCfgValidator validator = new GetAlarmCfgValidator();
		
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}

		// Get the Alarm Configuration for the given specification.
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		BWsAlarmCfgSummary wsCfgSummary = ObjectConvertor.beanToCfgSummary(requestBean);
		
		// A fresh BWsDevice carrying only the device and channel names from the criteria serves as
		// the lookup key for resolveDevice.
		BWsDevice testDevice = new BWsDevice();
		testDevice.setDeviceName(wsCfgSummary.getDeviceName());
		testDevice.getChannel().setChannelName(wsCfgSummary.getChannelName());
		
		// The resolved device replaces the lookup key, and its device reference supplies the
		// privilege id below.
		testDevice = BWsDeviceManager.getInstance().resolveDevice(testDevice);
		
		// Device-level privilege ids are the device's slot path ord as a string, unlike the fixed
		// feature ids in IPrivilegeIds.
		String privId = testDevice.getDeviceRef().getSlotPathOrd().toString(null);
		
		// Check if user has privilege for the device
		BWsUserManager.getInstance().checkPrivilege(privId, context.getUser());
		
		// The manager returns a plain Object, which must be a BWsAlarmCfg for the cast and the
		// converter below.
		Object resultObj = mgr.invoke(BWsAlarmsManager.getAlarmCfg, wsCfgSummary, context);
		BWsAlarmCfg wsCfg = (BWsAlarmCfg)resultObj;
		
		DynamicBean responseBean = ObjectConvertor.wsAlarmCfgToBean(wsCfg);

		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);

		response.setForward("success");
	}

}

/*
 * Copies an alarm configuration onto a set of target devices. After the feature privilege check
 * and validation, the request becomes a BWsReplicateAlarmCfgArg; each requested device is resolved
 * and tested for the user's device privilege, and any the user may not access is logged and
 * removed from the argument's device vector. The manager then replicates onto the remaining
 * devices, and the response reports "OK" with HasError false.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsReplicateAlarmCfgArg;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.ReplicateAlarmCfgValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.log.Log;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for replicating the Alarm Configuration details of a specific alarm record.
 * 
 * 
 */
public class ReplicateAlarmCfg extends WsAbstractAction
{

	/**
	 * Perform the action for replicating Alarm Configuration data.
	 * 
	 * @throws LocalizableException
	 */
	protected void doExecute() throws LocalizableException
	{
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestBean = (DynamicBean) request.getBean("RequestData");
		DynamicBean responseBean = new DynamicBean();
		
		Context context = (Context)request.getSession().getBean("UserContext");
		
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_ADD_ALARM_CFG, context.getUser());
		
		ReplicateAlarmCfgValidator validator = new ReplicateAlarmCfgValidator();
		
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}

		BWsReplicateAlarmCfgArg replArg = ObjectConvertor.beanToReplicateCfgArg(requestBean);
		
		// This is the vector held inside replArg, so removing a device from it below changes what
		// the manager receives.
		BVector testDeviceSet = replArg.getDevices();
		// The loop walks this array of BWsDevice children while devices are removed from the
		// vector itself.
		Object[] deviceArr = testDeviceSet.getChildren(BWsDevice.class);
		
		// A null array skips the loop, and replication is still invoked with the devices as given.
		for(int i=0; deviceArr != null && i< deviceArr.length; i++)
		{
			BWsDevice requestedDevice = (BWsDevice)deviceArr[i];
			BWsDevice testDevice = requestedDevice;
			
			// The resolved device supplies the privilege id and the display names used in the
			// warning.
			testDevice = BWsDeviceManager.getInstance().resolveDevice(testDevice);
			
			BCheckPrivilegeInfo chkPrivInfo = new BCheckPrivilegeInfo();
			chkPrivInfo.setUserId(context.getUser().getUsername());
			chkPrivInfo.setPrivilegeId(testDevice.getDeviceRef().getSlotPathOrd().toString(null));
			
			// Check if user has privilege for the device;
			// log out the warning message for devices to which the user does not have permission
			// and leave those devices out of the replication
			if(!BWsUserManager.getInstance().hasPrivilege(chkPrivInfo).getBoolean())
			{
				StringBuffer strBuf = new StringBuffer();
				strBuf.append("'").append(context.getUser().getUsername())
				.append("' does not have privilege to access '").append(testDevice.getChannel().getChannelDisplayName())
				.append(':').append(testDevice.getDeviceDisplayName())
				.append("'. Cannot replicate alarm configuration on this device.");
				
				Log.getLog("wsAlarmsMgmt").warning(strBuf.toString());
				
				// Removal uses the requested device, the child actually held in the vector, not
				// the resolved one.
				testDeviceSet.remove(requestedDevice.getPropertyInParent());
			}
		}
		
		// Replication runs even when every device has been removed, and "OK" is returned either
		// way; denied devices appear only in the "wsAlarmsMgmt" log.
		BWsAlarmsManager.getInstance().invoke(BWsAlarmsManager.replicateAlarmCfg, replArg, context);

		responseBean.add("Response", "OK");
		responseBean.add("HasError", false);
		response.addBean("ResponseData", responseBean);

		response.setForward("success");
	}
}

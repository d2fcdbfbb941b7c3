package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetSensorCalibrationValues extends WsAbstractAction {

	@Override
	protected void doExecute() throws LocalizableException 
	{
		final IUIFwRequest request = getRequest();
		final IUIFwResponse response = getResponse();
		String errorMessage;
		final Context userContext =  (Context)getSession().getBean("UserContext");
		final String userId = userContext.getUser().getUsername();
		
		if (ActionUtil.hasPrivilege(userId, "/WebVision/Devices/Configuration/Edit"))
		{
		    //To-Do : Add Device Validator to carry out validations of the request bean and display any validation error messages
			final DynamicBean requestBean = (DynamicBean)request.getBean("RequestData");
			final BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
			BWsDevice device = deviceManager.resolveDevice(DynamicBeanParser.getWsDevice(requestBean));
			//Check if user has privilege on the device, if he does not we log it and forward to error
			if(!ActionUtil.hasPrivilege(userId, device.getDeviceRef().getSlotPath().toString()))
			{
				errorMessage ="User: " + userId + " does not have privilege to device :" + device.getDeviceDisplayName();
				ActionUtil.LOG.error(errorMessage);
				//set the response forward as error and quit
				response.setForward("error");
				return;
			}
			BVector sensorCalibrationValues = (BVector)device.getDeviceParam(BWsDeviceParamEnum.sensorCalibrationValues);
			DynamicBean sensorCalibrationBean = DynamicBeanParser.buildSensorCalibrationValuesBean(sensorCalibrationValues);
		
			// add to the response
			response.addBean("ResponseData", sensorCalibrationBean);
			response.setForward("success");
		}
		//No configuration edit privilege for the given user
		else
		{
        	errorMessage = "User: " + userId + " does not have privilege to calibrate sensors";
            ActionUtil.setNoPrivilege(response, errorMessage, "Calibrate.Sensors.No.Privilege");
		}
	}

}

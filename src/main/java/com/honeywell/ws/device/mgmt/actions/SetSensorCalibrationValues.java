/*
 * Writes sensor calibration values to one device. The CalibrationValues child of the request data
 * is validated first. The user must then hold both the calibrate-sensors privilege and the
 * privilege on the target device's slot path. The Device child is parsed and resolved through the
 * device manager, and the calibration values are parsed into a vector. That vector is set on the
 * device as its sensorCalibrationValues parameter. A missing general privilege produces a
 * no-privilege response, while a missing device privilege is only logged and the response forwards
 * to error.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.device.objects.BWsDeviceParam;
import com.honeywell.ws.device.objects.BWsDeviceParamEnum;
import com.honeywell.ws.validator.calibration.SensorCalibrationValidator;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * 
 * This is the Action class for handling setting sensor calibration values.
 */
public class SetSensorCalibrationValues extends WsAbstractAction
{

    /* (non-Javadoc)
     * @see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
     */
    protected void doExecute() throws LocalizableException
    {
        /* Get the request object */
        
        IUIFwRequest request = getRequest();
        /* Get the response object similar for setting any data */
        IUIFwResponse response = getResponse();
        
        DynamicBean deviceBean = (DynamicBean)request.getBean("RequestData");
        DynamicBean calibrationValuesBean = deviceBean.getDynamicBean("CalibrationValues");
   
        // validate the data
        SensorCalibrationValidator validator = new SensorCalibrationValidator();
        // Validation covers only the CalibrationValues child; the Device child is read afterwards,
        // without this validator.
        if(!validator.validate(calibrationValuesBean))
        {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }
        
        Context context = (Context) getSession().getBean("UserContext");
        String username = context.getUser().getUsername();
        if(ActionUtil.hasPrivilege(username, PrivilegeConstants.CALIBRATE_SENSORS))
        {
            BWsDeviceManager service = BWsDeviceManager.getInstance();
        
            BWsDevice device = DynamicBeanParser.getWsDevice(deviceBean.getDynamicBean("Device"));
            
            device = service.resolveDevice(device);
            // The check runs after resolving, so it uses the managed device's slot path. The
            // calibration values are parsed only once this check passes.
            if(!ActionUtil.hasPrivilege(username,device.getDeviceRef().getSlotPath().toString()))
            {
                String message = "User: "+username+" does not "
                +"have privilege to device :" + device.getDeviceDisplayName();
                ActionUtil.LOG.error(message);
                response.setForward("error");
                
                return;
            }
            BVector calibrationValues = DynamicBeanParser.getSensorCalibrationValues(calibrationValuesBean);
                    
            BWsDeviceParam param = new BWsDeviceParam();
            param.setParamName(BWsDeviceParamEnum.sensorCalibrationValues); 
            param.setParamValue(calibrationValues);
            
            // The whole vector is written as a single parameter on the resolved device, so all
            // calibration values go to the device in one call.
            device.setDeviceParam(param);
            
            response.setForward("success");
        }
        else
        {
            ActionUtil.setNoPrivilege(response, "User: "+username
                +" does not have privilege to calibrate sensors", 
                PrivilegeConstants.CALIBRATE_SENSORS_NO_PRIVILEGE);
            
            return;
        }
    }

}

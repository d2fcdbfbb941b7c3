/*
 * Validates a bean of points for the SetPointsValues action. Each point goes through a fixed chain
 * of field validators, and the first failure ends the whole run. The chain checks the point name,
 * then the wsDevice sub-bean's device and object names, then the channel name in that device's
 * wsChannel sub-bean, and finally the point classification. A failed validator's own error is
 * copied into the inherited validationError. A missing sub-bean produces a new error instead.
 */
package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ObjectNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointClassificationValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PointNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class SetPointsValuesValidator extends DeviceMgmtValidator 
{
    public SetPointsValuesValidator() 
    {
        super();
    }
    
    /**
     * Overriding of the base class implementation  for the 
     * SetPointsValues action.
     * 
     * @param wsObjectDataBeans points details in a dynamic bean 
     */
    public boolean validate(DynamicBean wsObjectDataBeans)
    {
        // One reference is reassigned to a fresh validator for each field, and each validator is
        // read for its error right after use.
        IWsValidator pointValidator;
        DynamicBean  pointDatabean        = null;
        DynamicBean  deviceDatabean    = null;
        DynamicBean  channelDatabean      = null;
        // Used as the only message argument when a sub-bean is missing, because no name from the
        // bean itself is used there.
        String       defaultObjectDisplayName ="Point";
        Iterator pointNames = wsObjectDataBeans.getNames().iterator();
        
        while (pointNames.hasNext())
        {              
            //     Get the point Databean
            pointDatabean = wsObjectDataBeans.getDynamicBean(pointNames.next().toString());
            //  Validate pointName field. If point name invalid return without validating
            //other fields.
            pointValidator = new PointNameValidator(true);
            
            if (!pointValidator.validate(pointDatabean))
            {
                validationError = pointValidator.getError();
                return false;
            }
            //   Validate deviceName field. If device name invalid return without validating
            //other fields.
            deviceDatabean = pointDatabean.getDynamicBean("wsDevice");
            // A point without a wsDevice sub-bean cannot reach the device or channel checks. The
            // error set here carries no field reference.
            if (deviceDatabean == null)
            {
                validationError = new ValidationError("deviceName.not.present",
                        new Object[] { defaultObjectDisplayName});
                return false;
            }
            pointValidator = new DeviceNameValidator(true);
            if (!pointValidator.validate(deviceDatabean))
            {
                validationError = pointValidator.getError();
                return false;
            }
            
            // The object name is read from the device bean, not the point bean. This is the only
            // validator in the chain built with false.
            pointValidator = new ObjectNameValidator(false);
            if (!pointValidator.validate(deviceDatabean))
            {
                validationError = pointValidator.getError();
                return false;
            }
            //   Validate channelName field.
            pointValidator     = new ChannelNameValidator(true);
            // The channel is nested one level deeper than the device: point, then wsDevice, then
            // wsChannel. So the device bean must already be non-null here.
            channelDatabean = deviceDatabean.getDynamicBean("wsChannel");
            if (channelDatabean == null)
            {
                validationError = new ValidationError("channelName.not.present",
                        new Object[] { defaultObjectDisplayName});
                
                return false;
            }
            if (!pointValidator.validate(channelDatabean))
            {
                validationError = pointValidator.getError();
                return false;
            }
            // The classification check runs on the point bean last. It only happens once the whole
            // device and channel chain has passed.
            pointValidator = new PointClassificationValidator(true);
            if (!pointValidator.validate(pointDatabean))
            {
                validationError = pointValidator.getError();
                return false;
            }
        }        
        // Reached only when every point passed every check, or when there were no points.
        return true;
    }
}

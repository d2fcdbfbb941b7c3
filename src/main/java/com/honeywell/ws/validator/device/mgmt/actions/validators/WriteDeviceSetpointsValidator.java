package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;

/**
 * WriteDeviceSetpointsValidator</br></br>
 * Validator class for the WriteDeviceSetpoints action interface value(s).
 */
public class WriteDeviceSetpointsValidator extends DeviceMgmtValidator 
{
    public WriteDeviceSetpointsValidator()
    {
        super();
    }
    
    /**
       * Overriding of the base class method implementation.
       * Always reports the bean as invalid.
       */
      public boolean validate(DynamicBean bean) 
      {
         // No field of the bean is read, so the result is false for any input, including null.
         return false;
      }
}

/*
 * Validates optional filter fields for a configuration summary. DeviceName, DeviceType,
 * ChannelName and UserId are read once at the start, and each one present is checked for length
 * and allowed characters. Absent fields are not checked, so an empty bean passes, and the first
 * failure is kept in error.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class GetAlarmCfgSummaryValidator implements IWsValidator
{
    protected ValidationError error;
    
    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        
        // all fields are optional; only those present are validated
        String deviceName = bean.getString("DeviceName");
        String deviceType = bean.getString("DeviceType");
        String channelName = bean.getString("ChannelName");
        String userId = bean.getString("UserId");
     
        if ( deviceName != null )
        {
            sv.setFieldName("alarms.mgmt.deviceName");
            sv.setFieldRef("deviceName");            
            sv.setValue(deviceName);
            // An empty string counts as present here and then fails the zero-length check.
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 50);
            // The asterisk is allowed in device and channel names, unlike in the add validator, so
            // a filter such as AHU* passes the character check.
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$*");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        if ( deviceType != null )
        {
            sv.setFieldName("alarms.mgmt.deviceType");
            sv.setFieldRef("deviceType");            
            sv.setValue(deviceType);
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 255);
            // Device type allows a colon and up to 255 characters, so a prefixed form such as a:b
            // passes the character check.
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$:");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        if ( channelName != null )
        {
            sv.setFieldName("alarms.mgmt.channelName");
            sv.setFieldRef("channelName");            
            sv.setValue(channelName);
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 30);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$*");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        if ( userId != null )
        {
            sv.setFieldName("alarms.mgmt.userId");
            sv.setFieldRef("userId");            
            sv.setValue(userId);
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 30);
            // userId uses the same 1 to 30 character set as the acknowledge validator, with no
            // dollar sign or asterisk.
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        return true;
    }
}

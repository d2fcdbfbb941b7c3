/*
 * Checks an email recipient bean in a fixed order. isInternal must be one of True, False, true or
 * false, and personalName must be 1 to 255 letters, digits, spaces, underscores, hyphens, periods
 * or commas. Internal recipients succeed at that point. Other recipients must also supply a valid
 * email address and a non-empty integer priorities value, and the first failure is kept in error
 * for getError.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class AddAlarmEmailRecipientValidator implements IWsValidator
{
    protected ValidationError error;
    
    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        
        String name = "";
        
        // check isInternal
        name = "isInternal";
        sv.setFieldName("alarms.mgmt.isInternal");
        sv.setFieldRef(name);            
        sv.setValue(bean.getString(name));
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 30);
        sv.isInvalidValue(new String[] { "True", "False", "true", "false" } );
        
        if (sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        
        // now we know isInternal is one of the boolean types
        boolean isInternal = bean.getBoolean(name);
        
        // check personalName
        name = "personalName";
        sv.setFieldName("alarms.mgmt.personalName");
        sv.setFieldRef(name);            
        sv.setValue(bean.getString(name));
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 255);
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _-.,");
        
        if (sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        
        // internal recipients need no further fields
        if ( isInternal ) return true;
        
        // check email
        name = "emailAddress";
        sv.setFieldName("alarms.mgmt.emailAddress");
        sv.setFieldRef(name);            
        sv.setValue(bean.getString(name));
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 255);
        sv.isInvalidEmail();
        
        if (sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        
        // check priorities
        name = "priorities";
        sv.setFieldName("alarms.mgmt.priorities");
        sv.setFieldRef(name);            
        sv.setValue(bean.getString(name));
        sv.isNull();
        sv.isZeroLength();
        // priorities is checked as one integer text value, not as a list of separate values.
        sv.isNotInteger();
        
        if (sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        
        return true;
    }
}

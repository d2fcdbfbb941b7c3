/*
 * Checks an acknowledge request bean. First it requires a userId of 1 to 30 letters, digits or
 * underscores. Then every plain value in the child bean uuids must be exactly 36 characters drawn
 * from hex digits and hyphens. Validation stops at the first failure, which is kept in error for
 * getError. A missing uuids bean fails with the key alarms.mgmt.records.missing, while an empty
 * one passes.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class AckAlarmRecordsValidator implements IWsValidator
{
    /**
     * Holds the last failure. It is set only when validate returns false and is never cleared by a
     * later successful call.
     */
    protected ValidationError error;
    
    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        
        String name = "";
        
        // check user name
        name = "userId";
        sv.setFieldName("alarms.mgmt.userId");
        sv.setFieldRef(name);            
        sv.setValue(bean.getString(name));
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 30);
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        
        // Each failed block copies the StringValidator's error and returns at once, so only the
        // first failing field is ever reported.
        if (sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        
        String key;
        
        // check uuids
        name = "uuids";
        DynamicBean uuidsBean;
        
        uuidsBean = bean.getDynamicBean(name);
        if ( uuidsBean != null )
        {
            for ( Iterator i = uuidsBean.getNames().iterator(); i.hasNext();)
            {
                key = (String) i.next();
                
                // Nested beans inside uuids are skipped rather than rejected, so only
                // string-valued entries are checked, and each entry's own name becomes the field
                // reference.
                if ( uuidsBean.isDynamicBean(key) ) continue;
            
                sv.setFieldName("alarms.mgmt.uuid");
                sv.setFieldRef(key);            
                sv.setValue(uuidsBean.getString(key));
                sv.isNull();
                sv.isZeroLength();
                sv.lengthNotInLimits(36, 36);
                sv.hasInvalidCharacters("0123456789ABCDEFabcdef-");
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
            }
        }
        else
        {
            error = new ValidationError("alarms.mgmt.records.missing");
            return false;
        }
        
        return true;
    }
}

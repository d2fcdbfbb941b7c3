/*
 * Treats every plain value of the request bean itself as an alarm record uuid, which must be
 * exactly 36 hex digits or hyphens, and skips nested beans. Unlike the acknowledge and email
 * validators there is no uuids wrapper bean, so an empty bean passes. The first bad entry sets
 * error and ends the call.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class DeleteAlarmRecordsValidator implements IWsValidator
{
    protected ValidationError error;
    
    public ValidationError getError()
    {
        return error;
    }
    
    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        
        String key;
        
        // check uuids
        DynamicBean uuidsBean;
        
        uuidsBean = bean;
        for ( Iterator i = uuidsBean.getNames().iterator(); i.hasNext();)
        {
            key = (String) i.next();
            
            // Each entry's own name is used as the field reference, so the error points at the
            // failing key.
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
        
        return true;
    }
}

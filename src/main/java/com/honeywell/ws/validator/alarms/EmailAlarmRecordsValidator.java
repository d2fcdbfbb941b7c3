/*
 * Checks an email-records request. emailAddressList must be present and between 3 and 102400
 * characters. Then each plain value in the child bean alarmRecordUuids must be a 36-character
 * string of hex digits and hyphens. A missing alarmRecordUuids bean fails with
 * alarms.mgmt.records.missing, and the first failure is stored for getError.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class EmailAlarmRecordsValidator implements IWsValidator
{
    protected ValidationError error;
    
    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        
        // check email address list
        String emailList = bean.getString("emailAddressList");
        sv.setFieldName("alarms.mgmt.email.address.list");
        sv.setFieldRef("emailAddressList");
        sv.setValue(emailList);
        sv.isNull();
        // The upper limit is 1024 * 100 = 102400 characters. Only the list's overall length is
        // checked here, not the individual addresses in it.
        sv.lengthNotInLimits(3, 1024 * 100); 
        
        if ( sv.hasError() )
        {
            error = sv.getError();
            return false;
        }
        
        String key;
        
        // check uuids
        DynamicBean uuidsBean;
        
        uuidsBean = bean.getDynamicBean("alarmRecordUuids");
        if ( uuidsBean != null )
        {
            for ( Iterator i = uuidsBean.getNames().iterator(); i.hasNext();)
            {
                key = (String) i.next();
                
                // Nested beans among the uuids are skipped, not rejected.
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

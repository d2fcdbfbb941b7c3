/*
 * Validates a delete request whose nested beans each describe one alarm configuration. The
 * inherited checks run on every nested bean and stop at the first one that fails, and plain values
 * at the top level are ignored.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.Iterator;

public class DeleteAlarmCfgsValidator extends AddAlarmCfgValidator
{
    public boolean validate(DynamicBean bean)
    {
        // These flags are set on each call and stay set afterwards. All other checks keep the
        // constructor's values, which are false for the default constructor.
        checkAlarmName = true;
        checkChannelName = true;
        checkDeviceName = true;
        checkObjectName = true;
        checkPointClassification = true;
        checkPointName = true;
        
        String key;
        for ( Iterator i = bean.getNames().iterator(); i.hasNext(); )
        {
            key = (String) i.next();
            if ( bean.isDynamicBean(key) )
            {
                DynamicBean db = bean.getDynamicBean(key);
                if ( ! super.validate(db) )
                    return false;
            }
        }
        
        return true;
    }
}

/*
 * Checks a delete-trend request held in a DynamicBean, stopping at the first failing field and
 * keeping its error for getError. The top bean supplies the trend name and the isUserDefined flag.
 * The walk then descends through the wspoint, wsdevice and wschannel child beans, checking the
 * point name and classification, the device name, the optional object name and the channel name
 * with the same rules as the add-trend check. One StringValidator is reused: each block sets the
 * field name, reference and value, runs its checks, then either returns false with the copied
 * error or clears it.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class DeleteTrendCfgsValidator implements IWsValidator
{
    /**
     * Assigned only when a check fails, so it keeps the last failure across calls; it is null
     * after construction.
     */
    private ValidationError error;

    public ValidationError getError()
    {
        return error;
    }

    
    public boolean validate(DynamicBean dataBean)
    {
        StringValidator sv = new StringValidator();
        
        //validate trend name
        DynamicBean trend = dataBean;
        sv.setFieldName("WsTrend.trend.Name");
        String key = "trendName";
        sv.setFieldRef(key);
        sv.setValue(trend.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        // The trend name gets a character check for letters, digits and underscore but, unlike the
        // other names, no length limit.
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate is user defined
        key = "isUserDefined";
        sv.setFieldName("WsTrend.isUserDefined");
        sv.setFieldRef(key);
        sv.setValue(trend.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        sv.isNotBoolean();
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate point name
         DynamicBean point = trend.getDynamicBean("wspoint");
        sv.setFieldName("WsTrend.point.Name");
        key = "pointName";
        sv.setFieldRef(key);
        sv.setValue(point.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 50);
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate point classification
        sv.setFieldName("WsTrend.point.Classification");
        key = "classification";
        sv.setFieldRef(key);
        sv.setValue(point.getString(key));
        // Classification must match the single listed value, so any other classification fails
        // this block.
        String[] classifications = {"MonitoringPoints"};
        sv.isNull();
        sv.isZeroLength();
        sv.isInvalidValue(classifications);
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate device         
        DynamicBean device = point.getDynamicBean("wsdevice");
        sv.setFieldName("WsTrend.device.Name");
        key = "deviceName";
        sv.setFieldRef(key);
        sv.setValue(device.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 50);
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate object name
        if(device.hasElement("objectName"))
        {
            // This block runs only when the device has an objectName element; an empty value is
            // let through by the 0 lower bound and the absence of a zero-length check.
            sv.setFieldName("WsTrend.object.Name");
            key = "objectName";
            sv.setFieldRef(key);
            sv.setValue(device.getString(key));
            
            sv.isNull();
            sv.lengthNotInLimits(0, 50);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }
        }

        //validate channel
        DynamicBean channel = device.getDynamicBean("wschannel");
        sv.setFieldName("WsTrend.channel.Name");
        key = "channelName";
        sv.setFieldRef(key);
        sv.setValue(channel.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        sv.lengthNotInLimits(1, 30);
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        // True only after all seven fields have passed, or six when objectName is absent.
        return true;
    }

    

    /**
     * Sets error to null; it is called only from the constructor.
     */
    private final void clearState()
    {
        error = null;
    }

    public DeleteTrendCfgsValidator()
    {
        clearState();
    }
    
}

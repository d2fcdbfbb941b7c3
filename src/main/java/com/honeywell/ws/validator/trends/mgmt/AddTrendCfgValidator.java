/*
 * Checks an add-trend request held in a DynamicBean field by field, stopping at the first field
 * that fails and keeping that failure for getError. The request is walked as a tree: the top bean
 * holds the trend settings, its wspoint child holds the point, the point's wsdevice child holds
 * the device, and the device's wschannel child holds the channel. A single StringValidator is
 * reused for every field. Each block sets the field name, reference key and value, runs its
 * checks, then either copies the validator's error and returns false or clears it before the next
 * block. Some blocks are conditional: the object name is checked only when present, the end time
 * only when enableEndTime is true, and the sampling interval only when isCOVType is false.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Date;

public class AddTrendCfgValidator implements IWsValidator
{
    /**
     * Holds the error from the most recent failing validate call and is null until some call
     * fails; it is assigned only on failure, so a call that passes leaves any earlier error in
     * place.
     */
    private ValidationError error;
        
    public ValidationError getError()
    {
        return error;
    }


    /**
     * Returns true only when every applicable field passes; blocks run in a fixed order, so the
     * error reported is that of the earliest failing field, e.g. a bad trend display name is
     * reported even if the channel name is also bad.
     */
    public boolean validate(DynamicBean dataBean)
    {
        DynamicBean trendBean = dataBean;
        
        // One validator instance serves every field, so each block resets the name, reference and
        // value before its checks and calls clearError after a pass before moving on.
        StringValidator sv = new StringValidator();

        //validate trend display name
        sv.setFieldName("WsTrend.trend.Display.Name");
        String key = "trendDisplayName";
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        sv.startsWithNonAlphaNumericChar();        
        // Allowed characters are ASCII letters, digits, underscore and space; the point, device,
        // object and channel names below use the same set without the space.
        sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");
        sv.lengthNotInLimits(1, 30);
        
        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }
        else
        {
            sv.clearError();
        }

        //validate point name
         DynamicBean point = trendBean.getDynamicBean("wspoint");
        // The point, device and channel beans are read as nested children as each block is
        // reached, so a failing point name returns before the device bean is read.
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
            // objectName is optional: it is checked only if the device bean has that element, and
            // it gets no zero-length check and a lower length bound of 0, unlike the other names.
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

        //validate start time
        {//scope
            sv.setFieldName("WsTrend.start.Time");
            sv.setFieldRef("startTime");
            
            String startMonth = trendBean.getString("startMonth");
            String startDay = trendBean.getString("startDay");
            String startYear = trendBean.getString("startYear");
            String startHour = trendBean.getString("startHour");
            String startMinute = trendBean.getString("startMinute");
            
            // The five start parts are joined as month/day/year hour:minute, e.g. month 3 and day
            // 7 begin the string as 3/7/, and that one string is checked against the format so all
            // parts are validated together.
            StringBuffer sb = new StringBuffer();
            sb.append(startMonth).append('/');
            sb.append(startDay).append('/');
            sb.append(startYear).append(' ');
            sb.append(startHour).append(':');
            sb.append(startMinute);
            
            sv.setValue(sb.toString());
            String format = "MM/dd/yyyy hh:mm";
            sv.isInvalidDateTime(format);
            
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }
        }
        
        //validate Is end time required and end time
        key = "enableEndTime";
        sv.setFieldName("WsTrend.enable.end.Time");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
        // Only a boolean check is run here, without the null and zero-length checks used for the
        // later flags; the same key is then read with getBoolean to decide whether the end time is
        // validated.
        sv.isNotBoolean();

        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        if(trendBean.getBoolean(key))
        {
            // With enableEndTime true the end parts are composed and format-checked just like the
            // start; when it is false, neither the end time nor the start-before-end rule is
            // checked.
            sv.setFieldName("WsTrend.end.Time");
            sv.setFieldRef("endTime");
            
            String endMonth = trendBean.getString("endMonth");
            String endDay = trendBean.getString("endDay");
            String endYear = trendBean.getString("endYear");
            String endHour = trendBean.getString("endHour");
            String endMinute = trendBean.getString("endMinute");
            
            StringBuffer sb = new StringBuffer();
            sb.append(endMonth).append('/');
            sb.append(endDay).append('/');
            sb.append(endYear).append(' ');
            sb.append(endHour).append(':');
            sb.append(endMinute);
            
            sv.setValue(sb.toString());
            String format = "MM/dd/yyyy hh:mm";
            sv.isInvalidDateTime(format);
            
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }
            
            //calculate start time (Date takes years since 1900 and a zero-based month)
            Date start = new Date(trendBean.getInt("startYear") - 1900, trendBean.getInt("startMonth") - 1, trendBean.getInt("startDay"), trendBean.getInt("startHour"), trendBean.getInt("startMinute"));
            //calculate end time
            Date endTime = new Date(trendBean.getInt("endYear") - 1900, trendBean.getInt("endMonth") - 1, trendBean.getInt("endDay"), trendBean.getInt("endHour"), trendBean.getInt("endMinute"));
            
            // The Date objects are built only after both strings passed the format check; equal
            // start and end times are accepted because after is false when they match, and only a
            // start strictly later than the end fails, with both field names as message arguments.
            if(start.after(endTime))
            {
                Object[] values = {"WsTrend.start.Time", "WsTrend.end.Time"};
                error = new ValidationError("validation.start.date.is.after.end.date", values);
                return false;
            }
        }

        
        //validate is cov type
        key = "isCOVType";
        sv.setFieldName("WsTrend.isCOVType");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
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

        // Only trends with isCOVType false must carry a sampling interval, and it must be exactly
        // one of the listed strings, e.g. 900 passes but 120 fails; when isCOVType is true this
        // check is skipped entirely.
        if(!trendBean.getBoolean(key))
        {
            //validate sampling interval
            key = "samplingInterval";
            sv.setFieldName("WsTrend.sampling.Interval");
            sv.setFieldRef(key);
            sv.setValue(trendBean.getString(key));
            
            String[] values = {"15", "30", "60", "900", "1800", "2700", "3600"};
            sv.isNull();
            sv.isZeroLength();
            sv.isInvalidValue(values);
    
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }
        }
        
        //validate roll over
        key = "rollOver";
        sv.setFieldName("WsTrend.rollOver");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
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
        
        //validate max samples
        key = "maxSamples";
        sv.setFieldName("WsTrend.maxSamples");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
        sv.isNull();
        sv.isZeroLength();
        // maxSamples is checked only to be an integer; no range is enforced here.
        sv.isNotInteger();

        if(sv.hasError())
        {
            error = sv.getError();
            return false;
        }else
        {
            sv.clearError();
        }

        //validate enabled
        key = "enable";
        sv.setFieldName("WsTrend.enable");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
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

        //validate isUserDefined
        key = "isUserDefined";
        sv.setFieldName("WsTrend.isUserDefined");
        sv.setFieldRef(key);
        sv.setValue(trendBean.getString(key));
        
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

        // Reached only when every applicable block passed; error is not reset on this path.
        return true;
    }

    

    /**
     * Sets error to null; in this class it is called only from the constructor.
     */
    private final void clearState()
    {
        error = null;
    }

    public AddTrendCfgValidator()
    {
        clearState();
    }
}

/*
 * Checks a trend-data request held in a DynamicBean: a start time and an end time, each built from
 * five separate parts, their order, and every history identifier under the historyBean child.
 * Checks run in that order with one reused StringValidator and stop at the first failure, whose
 * error is kept for getError. Unlike the add-trend check, the end time here is always required.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Date;
import java.util.Iterator;

public class GetTrendDataValidator implements IWsValidator
{
    /**
     * Assigned only on failure; it stays null after construction until some call fails.
     */
    private ValidationError error;

    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean dataBean)
    {
        DynamicBean trendCfg = dataBean;
        
        StringValidator sv = new StringValidator();
        
        //validate start time
        {//scope
            sv.setFieldName("WsTrend.start.Time");
            sv.setFieldRef("startTime");
            
            String startMonth = trendCfg.getString("startMonth");
            String startDay = trendCfg.getString("startDay");
            String startYear = trendCfg.getString("startYear");
            String startHour = trendCfg.getString("startHour");
            String startMinute = trendCfg.getString("startMinute");
            
            // Parts are joined as month/day/year hour:minute, e.g. month 3 and day 7 start the
            // string as 3/7/, and the whole string is checked against the format at once.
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
        
        //validate end time
        sv.setFieldName("WsTrend.end.Time");
        sv.setFieldRef("endTime");
        
        String endMonth = trendCfg.getString("endMonth");
        String endDay = trendCfg.getString("endDay");
        String endYear = trendCfg.getString("endYear");
        String endHour = trendCfg.getString("endHour");
        String endMinute = trendCfg.getString("endMinute");
        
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
        Date start = new Date(trendCfg.getInt("startYear") - 1900, trendCfg.getInt("startMonth") - 1, trendCfg.getInt("startDay"), trendCfg.getInt("startHour"), trendCfg.getInt("startMinute"));
        //calculate end time
        Date endTime = new Date(trendCfg.getInt("endYear") - 1900, trendCfg.getInt("endMonth") - 1, trendCfg.getInt("endDay"), trendCfg.getInt("endHour"), trendCfg.getInt("endMinute"));

        // The Date objects are built only after both strings passed the format check; equal times
        // pass because after is false, and the error arguments here are startDate and endDate
        // rather than the WsTrend field names used in the add-trend check.
        if(start.after(endTime))
        {
            Object[] values = {"startDate", "endDate"};
            error = new ValidationError("validation.start.date.is.after.end.date", values);
            return false;
        }

        DynamicBean historyBean = trendCfg.getDynamicBean("historyBean");
        // Every property of historyBean is treated as a history id: the property names are
        // ignored, only their values are checked, and the first failing value ends the loop.
        Iterator iter = historyBean.getNames().iterator();
        
        while(iter.hasNext())
        {
            String prop = (String) iter.next();
            String value = historyBean.getString(prop);
                        
            // The value is embedded in the field name so the error shows which id failed, e.g. a
            // value of a/b gives WsTrend.historyId:a/b.
            sv.setFieldName(new StringBuffer("WsTrend.historyId:").append(value).toString());
            sv.setFieldRef("historyId");
            sv.setValue(value);
                        
            sv.isNull();
            sv.isZeroLength();
            // Unlike the other name checks, the slash is allowed here alongside letters, digits
            // and underscore.
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_/");
            
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }
        }
        // Reached when both times are valid and ordered and every history id passed, which
        // includes a historyBean with no properties.
        return true;
    }

    
    private final void clearState()
    {
        error = null;
    }
    

    public GetTrendDataValidator()
    {
        clearState();
    }
}

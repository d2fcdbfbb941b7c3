/*
 * Checks an optional filter for a trends-summary request held in a DynamicBean. When the
 * fileteringCriteria element is absent, the request passes with no checks at all. When it is
 * present, the criterion must be one of seven names, and for six of them a branch then checks the
 * companion value field with rules for that criterion. NoFilter has no branch, so its value is
 * never checked. One StringValidator is reused, and the first failure returns false with its error
 * kept for getError.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class GetTrendsSummaryValidator implements IWsValidator
{
    /**
     * Set only when a StringValidator check fails; the null-criterion return below leaves it
     * unchanged.
     */
    private ValidationError error;

    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean dataBean)
    {
        DynamicBean bean = dataBean;
        
        StringValidator sv = new StringValidator();

        //if fileteringCriteria element is not available then return true.
        if(bean.hasElement("fileteringCriteria"))
        {
            //validate fileteringCriteria
            sv.setFieldName("WsTrend.filetering.Criteria");
            String key = "fileteringCriteria";
            sv.setFieldRef(key);
            sv.setValue(bean.getString(key));
                        
            String[] values = {"ChannelName", "DeviceDisplayNamePattern", "PointDisplayNamePattern", "TrendDisplayNamePattern", "TrendEnabled", "TrendType", "NoFilter"};
            
            sv.isNull();
            sv.isZeroLength();
            // The criterion must be one of the listed strings; the branches below then pick the
            // value rules by comparing with equalsIgnoreCase.
            sv.isInvalidValue(values);
            
            if(sv.hasError())
            {
                error = sv.getError();
                return false;
            }else
            {
                sv.clearError();
            }

            // Returns false without assigning error when the criterion reads as null after the
            // checks above.
            if(bean.getString("fileteringCriteria") == null)
            {
                return false;
            }else
            {
                // Every branch validates the same value key, so a request carries one filter value
                // whose rules depend on the criterion; ChannelName allows the asterisk, e.g.
                // chan_* passes, and limits the length to 1 to 30.
                if(bean.getString("fileteringCriteria").equalsIgnoreCase("ChannelName"))
                {
                    sv.setFieldName("WsTrend.channel.Name");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    
                    sv.isNull();
                    sv.isZeroLength();
                    sv.lengthNotInLimits(1, 30);
                    sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_*");
                    
                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }else if(bean.getString("fileteringCriteria").equalsIgnoreCase("TrendType"))
                {
                    sv.setFieldName("WsTrend.trend.Type");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    // The trend type value must be exactly one of these two strings.
                    String[] trendTypeArr = {"Default", "isUserDefined"};
                                    
                    sv.isNull();
                    sv.isZeroLength();
                    sv.isInvalidValue(trendTypeArr);
                    
                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }else if(bean.getString("fileteringCriteria").equalsIgnoreCase("TrendDisplayNamePattern"))
                {
                    sv.setFieldName("WsTrend.trend.Display.Name.Pattern");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    
                    sv.isNull();
                    sv.isZeroLength();
                    // Display-name patterns accept letters, digits, underscore, space and
                    // asterisk; trend and device patterns are limited to 30 characters and point
                    // patterns to 50.
                    sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ *");
                    sv.lengthNotInLimits(1, 30);
                    
                    
                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }else if(bean.getString("fileteringCriteria").equalsIgnoreCase("TrendEnabled"))
                {
                    sv.setFieldName("WsTrend.trend.Enabled");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    
                    sv.isNull();
                    sv.isZeroLength();
                    // For TrendEnabled the value must be a boolean string, with no further rule.
                    sv.isNotBoolean();

                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }else if(bean.getString("fileteringCriteria").equalsIgnoreCase("DeviceDisplayNamePattern"))
                {
                    sv.setFieldName("WsTrend.device.Display.Name.Pattern");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    
                    sv.isNull();
                    sv.isZeroLength();
                    sv.lengthNotInLimits(1, 30);
                    sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ *");
                    
                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }else if(bean.getString("fileteringCriteria").equalsIgnoreCase("PointDisplayNamePattern"))
                {
                    sv.setFieldName("WsTrend.point.Display.Name.Pattern");
                    key = "value";
                    sv.setFieldRef(key);
                    sv.setValue(bean.getString(key));
                    
                    sv.isNull();
                    sv.isZeroLength();
                    sv.lengthNotInLimits(1, 50);
                    sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ *");
                    
                    if(sv.hasError())
                    {
                        error = sv.getError();
                        return false;
                    }else
                    {
                        sv.clearError();
                    }
                }
            } 
        }

        // Reached when the criterion is absent, is NoFilter, or its value passed its branch.
        return true;
    }

    
    
    /**
     * Sets error to null; it is called only from the constructor.
     */
    private final void clearState()
    {
        error = null;
    }

    public GetTrendsSummaryValidator()
    {
        clearState();
    }

}

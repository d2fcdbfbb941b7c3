/*
 * Validates an enable-trend-configuration request held in a DynamicBean by walking from the
 * top-level trendName down through the nested wspoint, wsdevice and wschannel beans, checking one
 * string field at a time. A single StringValidator is reused: each field sets its name, reference
 * and value, runs its checks, and then either stops with its error or is cleared before the next
 * field. The first failing field ends validation with false and its error is kept for getError.
 * Reaching the channel name with no failure returns true.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class SetEnableTrendCfgsValidator
    implements IWsValidator
{
    
    /**
     * Set only when validate fails; a later successful call leaves it unchanged, so read it only
     * after a false result.
     */
    private ValidationError error;
    public ValidationError getError(){
		return this.error;
	}
	
	/* (non-Javadoc)
     * @see com.honeywell.ws.validator.fw.IWsValidator#validate(com.honeywell.dynamicbean.DynamicBean)
     */
    public boolean validate(DynamicBean dynbean)
    {
        DynamicBean db = dynbean;
        StringValidator sVal = new StringValidator();
        sVal.setFieldName("WsTrend.trend.Name");
        sVal.setFieldRef("trendName");
        sVal.setValue(db.getString("trendName"));
        sVal.isNull();
        sVal.isZeroLength();
        // Unlike the point, device, object and channel names, the trend name's allowed characters
        // leave out the underscore, and no length limit is applied to it.
        sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");
        if (sVal.hasError())
        {
            error = sVal.getError();
            return false;
        } else
        {
            sVal.clearError();
        }
        DynamicBean point = db.getDynamicBean("wspoint");
        sVal.setFieldName("WsTrend.point.Name");
        sVal.setFieldRef("pointName");
        sVal.setValue(point.getString("pointName"));
        sVal.isNull();
        sVal.isZeroLength();
        sVal.lengthNotInLimits(1, 50);
        sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        if (sVal.hasError())
        {
            error = sVal.getError();
            return false;
        } else
        {
            sVal.clearError();
        }
        sVal.setFieldName("WsTrend.point.Classification");
        sVal.setFieldRef("classification");
        sVal.setValue(point.getString("classification"));
        // The classification must match this single listed value; any other point classification
        // is rejected.
        String validVals[] = {
            "MonitoringPoints"
        };
        sVal.isNull();
        sVal.isZeroLength();
        sVal.isInvalidValue(validVals);
        if (sVal.hasError())
        {
            error = sVal.getError();
            return false;
        } else
        {
            sVal.clearError();
        }
        DynamicBean wsdevice = point.getDynamicBean("wsdevice");
        sVal.setFieldName("WsTrend.device.Name");
        sVal.setFieldRef("deviceName");
        sVal.setValue(wsdevice.getString("deviceName"));
        sVal.isNull();
        sVal.isZeroLength();
        sVal.lengthNotInLimits(1, 50);
        sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        if (sVal.hasError())
        {
            error = sVal.getError();
            return false;
        } else
        {
            sVal.clearError();
        }
        // The object name is optional, and when present it may be empty, since there is no
        // zero-length check and the lower length limit is 0.
        if (wsdevice.hasElement("objectName"))
        {
            sVal.setFieldName("WsTrend.object.Name");
            sVal.setFieldRef("objectName");
            sVal.setValue(wsdevice.getString("objectName"));
            sVal.isNull();
            sVal.lengthNotInLimits(0, 50);
            sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            } else
            {
                sVal.clearError();
            }
        }
        // The channel bean is nested inside the device bean, which itself comes from the point, so
        // the channel is read three levels deep.
        DynamicBean wschannel = wsdevice.getDynamicBean("wschannel");
        sVal.setFieldName("WsTrend.channel.Name");
        sVal.setFieldRef("channelName");
        sVal.setValue(wschannel.getString("channelName"));
        sVal.isNull();
        sVal.isZeroLength();
        sVal.lengthNotInLimits(1, 30);
        sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
        if (sVal.hasError())
        {
            error = sVal.getError();
            return false;
        }
        sVal.clearError();
        return true;
    }
    
    /**
     * Initialize the fields for this object
     */
	private final void initFields()
	{
		error = null;
	}
	
	/**
	 * Constructor
	 */
	public SetEnableTrendCfgsValidator()
	{
		super();
		initFields();
	}

}

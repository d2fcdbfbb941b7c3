package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;

public class ResumeNormalOperationValidator extends VavDeviceValidator
{

    /**
     * Checks only the channel, device and object names. No balancing method or flow values are
     * checked.
     */
    public boolean validate(DynamicBean dynbean)
    {
        super.checkChannelName = true;
        super.checkDeviceName = true;
        super.checkObjectName = true;
        return super.validate(dynbean);
    }

    public ResumeNormalOperationValidator()
    {
    }
}

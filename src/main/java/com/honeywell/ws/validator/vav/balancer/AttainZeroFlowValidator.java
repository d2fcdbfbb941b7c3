/*
 * Turns on only the balancing-method, channel, device and object-name checks of
 * VavDeviceValidator, so no flow value is checked for a zero-flow request.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;

public class AttainZeroFlowValidator extends VavDeviceValidator
{

    public boolean validate(DynamicBean dynbean)
    {
        super.checkBalancingMethod = true;
        super.checkChannelName = true;
        super.checkDeviceName = true;
        super.checkObjectName = true;
        return super.validate(dynbean);
    }

    public AttainZeroFlowValidator()
    {
    }
}

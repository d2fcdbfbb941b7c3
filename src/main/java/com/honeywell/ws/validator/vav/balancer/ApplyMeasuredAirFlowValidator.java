/*
 * Switches on the actual-flow, channel, device and object-name checks of VavDeviceValidator and
 * delegates to it; the balancing method is not checked here.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;

public class ApplyMeasuredAirFlowValidator extends VavDeviceValidator
{

    public boolean validate(DynamicBean dynbean)
    {
        super.checkActualFlow = true;
        super.checkChannelName = true;
        super.checkDeviceName = true;
        super.checkObjectName = true;
        return super.validate(dynbean);
    }

    public ApplyMeasuredAirFlowValidator()
    {
    }
}

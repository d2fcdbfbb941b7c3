/*
 * Checks a K-factor request by switching on the balancing-method, channel, device, K-factor and
 * object-name flags of VavDeviceValidator before delegating to its validate.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;

public class ApplyKFactorValidator extends VavDeviceValidator
{

    public boolean validate(DynamicBean dynbean)
    {
        super.checkBalancingMethod = true;
        super.checkChannelName = true;
        super.checkDeviceName = true;
        super.checkKFactor = true;
        super.checkObjectName = true;
        return super.validate(dynbean);
    }

    public ApplyKFactorValidator()
    {
    }
}

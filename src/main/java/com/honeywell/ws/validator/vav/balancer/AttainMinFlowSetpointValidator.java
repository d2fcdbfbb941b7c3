/*
 * Turns on the balancing-method, minimum-airflow-setpoint, channel, device and object-name checks
 * in VavDeviceValidator, then delegates; ChangeMinFlowSetpointValidator reuses this same set
 * unchanged.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;

public class AttainMinFlowSetpointValidator extends VavDeviceValidator
{

    public boolean validate(DynamicBean dynbean)
    {
        super.checkBalancingMethod = true;
        super.checkMinAirFlowSetpoint = true;
        super.checkChannelName = true;
        super.checkDeviceName = true;
        super.checkObjectName = true;
        return super.validate(dynbean);
    }

    public AttainMinFlowSetpointValidator()
    {
    }
}

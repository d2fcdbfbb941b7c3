/*
 * Adds nothing and runs exactly the checks of AttainMinFlowSetpointValidator.
 */
package com.honeywell.ws.validator.vav.balancer;

public class ChangeMinFlowSetpointValidator extends AttainMinFlowSetpointValidator
{

    public ChangeMinFlowSetpointValidator()
    {
    }
}

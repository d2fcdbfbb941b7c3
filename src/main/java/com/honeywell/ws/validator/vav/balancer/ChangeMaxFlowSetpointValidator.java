/*
 * Adds nothing and runs exactly the checks of AttainMaxFlowSetpointValidator.
 */
package com.honeywell.ws.validator.vav.balancer;

public class ChangeMaxFlowSetpointValidator extends AttainMaxFlowSetpointValidator
{

    public ChangeMaxFlowSetpointValidator()
    {
    }
}

/*
 * Base for field validators that records whether the field is mandatory.
 */
package com.honeywell.ws.validator.appliance;

public abstract class UserFieldValidator extends UserOperationValidator {
    protected boolean mandatory;

    public UserFieldValidator(boolean mandatory) {
	this.mandatory = mandatory;
    }

}

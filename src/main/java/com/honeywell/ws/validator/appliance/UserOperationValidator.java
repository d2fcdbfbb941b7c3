/*
 * Base for user validators: subclasses set validationError before returning false from validate,
 * and getError returns it.
 */
package com.honeywell.ws.validator.appliance;

import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public abstract class UserOperationValidator implements IWsValidator {
    protected ValidationError validationError;

    public ValidationError getError() {
	return this.validationError;
    }

}

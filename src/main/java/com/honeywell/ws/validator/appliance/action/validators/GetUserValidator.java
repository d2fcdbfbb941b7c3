/*
 * Refuses viewing the NetworkUser and admin accounts, then hands UserId to a UserIdValidator built
 * with true and copies its error on failure.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserIdValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class GetUserValidator extends UserOperationValidator {
    public boolean validate(DynamicBean bean) {
	IWsValidator validator = new UserIdValidator(true);
	String value = bean.getString("UserId");
	// Comparing from the literal side means a null UserId falls through to UserIdValidator instead
	// of throwing here.
	if ("NetworkUser".equals(value)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.view.network.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return false;
	}
	if ("admin".equals(value)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.view.admin.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return false;
	}
	// The reserved-name checks come first, so those ids get the cannot.view error rather than
	// whatever UserIdValidator reports.
	if (!validator.validate(bean)) {
	    this.validationError = validator.getError();
	    return false;
	}
	return true;
    }

}

/*
 * Checks every name in the bean as a user id to delete. NetworkUser, SysAdmin and admin are each
 * refused with their own error, and any other name must pass the string checks. The loop stops at
 * the first failure.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class DeleteUserValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	Iterator iterator = bean.getNames().iterator();
	while (iterator.hasNext()) {
	    String value = iterator.next().toString();
	    // The reserved names are compared before the string checks, so they are refused even
	    // though they contain only allowed characters.
	    if (value.equals("NetworkUser")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.delete.network.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    if (value.equals("SysAdmin")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.delete.sysadmin.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    if (value.equals("admin")) {
		//@formatter:off
		this.validationError = new ValidationError(
		    "cannot.delete.admin.user",
		    new Object[] { "UserId" }
		);
		//@formatter:on
		return false;
	    }
	    // For names bob and admin in that iteration order, bob reaches these checks and, if it
	    // passes, admin then fails with cannot.delete.admin.user.
	    StringValidator validator = new StringValidator();
	    validator.setFieldName("appliance.user.id");
	    validator.setValue(value);
	    validator.setFieldRef("UserId");
	    validator.isNull();
	    validator.isZeroLength();
	    validator.lengthNotInLimits(0, 30);
	    //@formatter:off
	    validator.hasInvalidCharacters(
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
		+ "_"
	    );
	    //@formatter:on
	    if (validator.hasError()) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	return true;
    }

}

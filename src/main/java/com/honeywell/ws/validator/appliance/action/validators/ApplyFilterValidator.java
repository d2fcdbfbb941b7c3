/*
 * Validates the optional filter fields of a request bean, and a null bean passes. Role, UserId,
 * UserName and EmailId are checked in that order, each only when present. The first field that
 * fails copies its error into validationError and makes validate return false.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserRoleValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;

public class ApplyFilterValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	if (bean == null) {
	    return true;
	}
	if (bean.hasElement("Role")) {
	    // Role is handed to a UserRoleValidator built with false, and its error is copied if it
	    // fails.
	    IWsValidator validator = new UserRoleValidator(false);
	    if (!validator.validate(bean)) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	if (bean.hasElement("UserId")) {
	    StringValidator validator = new StringValidator();
	    validator.setFieldName("appliance.user.id");
	    validator.setValue(bean.getString("UserId"));
	    validator.setFieldRef("UserId");
	    // Each check is called in turn on the same validator and hasError is read once afterwards,
	    // so one failed check is enough to reject the field.
	    validator.isNull();
	    validator.isZeroLength();
	    validator.lengthNotInLimits(0, 30);
	    //@formatter:off
	    validator.hasInvalidCharacters(
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
		+ "_"
		+ "*"
	    );
	    //@formatter:on
	    if (validator.hasError()) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	if (bean.hasElement("UserName")) {
	    StringValidator validator = new StringValidator();
	    validator.setFieldName("appliance.user.name");
	    validator.setValue(bean.getString("UserName"));
	    validator.setFieldRef("UserName");
	    validator.isNull();
	    validator.isZeroLength();
	    validator.lengthNotInLimits(0, 100);
	    //@formatter:off
	    validator.hasInvalidCharacters(
		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
		+ "_-., "
	    );
	    //@formatter:on
	    if (validator.hasError()) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	if (bean.hasElement("EmailId")) {
	    StringValidator validator = new StringValidator();
	    validator.setFieldName("appliance.email.id");
	    validator.setValue(bean.getString("EmailId"));
	    validator.setFieldRef("EmailId");
	    validator.isNull();
	    validator.isZeroLength();
	    // EmailId gets no character check, only the null, empty and length checks with limits 0
	    // and 256.
	    validator.lengthNotInLimits(0, 256);
	    if (validator.hasError()) {
		this.validationError = validator.getError();
		return false;
	    }
	}
	return true;
    }

}

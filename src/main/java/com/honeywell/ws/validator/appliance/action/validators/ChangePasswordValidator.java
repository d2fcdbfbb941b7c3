/*
 * Checks a password change. oldPassword and then newPassword must pass the same null, empty,
 * length (1 to 30) and character checks, and confirmPassword, when given, must equal newPassword.
 * The first failure sets validationError and returns false.
 */
package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class ChangePasswordValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	StringValidator validator = new StringValidator();
	validator.setFieldName("appliance.old.password");
	validator.setFieldRef("change_passwd_old");
	validator.setValue(bean.getString("oldPassword"));
	validator.isNull();
	validator.isZeroLength();
	validator.lengthNotInLimits(1, 30);
	//@formatter:off
	validator.hasInvalidCharacters(
	    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
	    + "_!@#$%^*-|"
	);
	if (validator.hasError()) {
	    this.validationError = validator.getError();
	    return false;
	}
	// The same StringValidator is reused for the new password, and this point is reached only when
	// hasError was false for the old one.
	validator.setFieldName("appliance.new.password");
	validator.setFieldRef("change_passwd_new");
	validator.setValue(bean.getString("newPassword"));
	validator.isNull();
	validator.isZeroLength();
	validator.lengthNotInLimits(1, 30);
	validator.hasInvalidCharacters(
	    "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321"
	    + "_!@#$%^*-|"
	);
	//@formatter:on
	if (validator.hasError()) {
	    this.validationError = validator.getError();
	    return false;
	}
	String newPassword = bean.getString("newPassword");
	String confirmPassword = bean.getString("confirmPassword");
	// An absent confirmPassword skips the match check. For example, new "abc1" with confirm "abc2"
	// fails with new_passwd_not_eq_confrm_passwd.
	if (confirmPassword != null && !newPassword.equals(confirmPassword)) {
	    this.validationError = new ValidationError(
		"new_passwd_not_eq_confrm_passwd"
	    );
	    return false;
	}
	return true;
    }

}

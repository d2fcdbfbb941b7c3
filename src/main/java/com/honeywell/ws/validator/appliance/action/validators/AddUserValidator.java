package com.honeywell.ws.validator.appliance.action.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserOperationValidator;
import com.honeywell.ws.validator.appliance.field.validators.AccessibleViewsValidator;
import com.honeywell.ws.validator.appliance.field.validators.AlarmPrioritiesValidator;
import com.honeywell.ws.validator.appliance.field.validators.EmailIdValidator;
import com.honeywell.ws.validator.appliance.field.validators.PasswordRecoveryAnswerValidator;
import com.honeywell.ws.validator.appliance.field.validators.PasswordRecoveryQuestionValidator;
import com.honeywell.ws.validator.appliance.field.validators.PasswordValidator;
import com.honeywell.ws.validator.appliance.field.validators.PhoneNumberValidator;
import com.honeywell.ws.validator.appliance.field.validators.PreferredLanguageValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserIdValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserNameValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserRoleValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Checks run in a fixed order: reserved ids first, then the field validators in array order, then
 * the default password. The first failure wins.
 */
public class AddUserValidator extends UserOperationValidator {
    @Override
    public boolean validate(DynamicBean bean) {
	//@formatter:off
	IWsValidator[] validators = {
	    new UserIdValidator(true),
	    new UserNameValidator(true),
	    new PasswordValidator(true),
	    new PasswordRecoveryQuestionValidator(true),
	    new PasswordRecoveryAnswerValidator(true),
	    new UserRoleValidator(true),
	    new PreferredLanguageValidator(true),
	    new AccessibleViewsValidator(true),
	    new EmailIdValidator(true),
	    new PhoneNumberValidator(false),
	    new AlarmPrioritiesValidator(false),
	};
	//@formatter:on
	if (this.isRestrictedUserId(bean)) {
	    // isRestrictedUserId has already stored the matching error.
	    return false;
	}
	// Stops at the first failing field so one error is reported, taken from that validator.
	for (int i = 0; i < validators.length; i++) {
	    if (!validators[i].validate(bean)) {
		this.validationError = validators[i].getError();
		return false;
	    }
	}
	// Runs after the field validators, so the password has already passed PasswordValidator.
	// SaveUserValidator overrides this to always return false.
	if (this.isDefaultPassword(bean)) {
	    return false;
	}
	return true;
    }

    /**
     * Exact, case-sensitive match against three reserved ids. On a match it records an error and
     * returns true. Subclasses override this to change which ids are refused and which messages
     * are used.
     */
    protected boolean isRestrictedUserId(DynamicBean bean) {
	String value = bean.getString("UserId");
	if ("NetworkUser".equals(value)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.add.network.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return true;
	}
	if ("SysAdmin".equals(value)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.add.sysadmin.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return true;
	}
	if ("admin".equals(value)) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"cannot.add.admin.user",
		new Object[] { "UserId" }
	    );
	    //@formatter:on
	    return true;
	}
	return false;
    }

    protected boolean isDefaultPassword(DynamicBean bean) {
	String password = bean.getString("Password");
	// Case-insensitive, so "--PASSWORD--" is rejected as well.
	if (password.equalsIgnoreCase("--Password--")) {
	    //@formatter:off
	    this.validationError = new ValidationError(
		"validation.default.password",
		new Object[] {
		    "Password"
		}
	    );
	    //@formatter:on
	    return true;
	}
	return false;
    }

}

/*
 * Validates the Password and ConfirmedPassword elements together. A missing Password fails only
 * when mandatory. Otherwise the format checks run on ConfirmedPassword: null, empty, length bounds
 * 0 and 30, and permitted characters. Only if those pass is Password compared with it, and a
 * mismatch gives confirmed.password.different.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Password_For_User
 */
public class PasswordValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("Password")) {
            if(mandatory) {
                validationError = new ValidationError("password.not.entered",
		                                      new Object[] {"Password"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();

            String password = field.getString("Password");
            String confirmedPassword = field.getString("ConfirmedPassword");
            String fieldLabel = "appliance.confirmed.password";

            // The StringValidator checks look at ConfirmedPassword, not Password. Password itself
            // is constrained only by having to equal it.
            validator.setFieldName(fieldLabel);
            validator.setValue(field.getString("ConfirmedPassword"));
            validator.setFieldRef("ConfirmedPassword");
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 30);
            // The permitted set is ASCII letters, digits, underscore and the symbols ! @ # $ % ^ *
            // - |, so a character such as & is outside it.
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_!@#$%^*-|";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            }

            // compareTo returns 0 only for identical strings, so any difference, including case,
            // fails. For example, "Secret1" against "secret1" gives confirmed.password.different.
            if (password.compareTo(confirmedPassword) != 0) {
                validationError = new ValidationError("confirmed.password.different",
		                                      new Object[] {fieldLabel});
                return false;
           } else
                return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter password field
     */
    public PasswordValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing Password fails
        // validation.
        super(mandatory);
    }
}

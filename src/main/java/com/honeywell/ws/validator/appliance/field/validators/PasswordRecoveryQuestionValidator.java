/*
 * Validates the PasswdRcyQuestion element of a user record. Absence fails only when mandatory. A
 * present value runs through one StringValidator's null, empty and length checks, with bounds 0
 * and 150. It is then checked with isInvalidValue against a fixed list of five questions, and any
 * error from these checks is copied into validationError.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Passwd_Rcy_Question_For_User
 */
public class PasswordRecoveryQuestionValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("PasswdRcyQuestion")) {
            if(mandatory) {
                validationError = new ValidationError("passwd.rcy.qn.not.entered",
		                                       new Object[] {"PasswdRcyQuestion"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            // These five strings are the list handed to isInvalidValue. Editing their wording here
            // changes which submitted questions are accepted.
            String[] values = {"What is your mother's maiden name?",
                           "What was the name of your school?",
                           "What is your pet's name?",
                           "Name of your favorite music group?",
                           "What is your favorite sport?"};

            validator.setFieldName("appliance.password.reminder.question");
            validator.setValue(field.getString("PasswdRcyQuestion"));
            validator.setFieldRef("PasswdRcyQuestion");
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 150);
            validator.isInvalidValue(values);
        
            // The checks are read together once, so a single error from getError is reported
            // whichever check raised it.
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter password reminder question
     */
    public PasswordRecoveryQuestionValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing question fails
        // validation.
        super(mandatory);
    }
}

/*
 * Validates the PasswdRcyAnswer element of a user record. Absence fails only when mandatory, and
 * that error names PasswdRcyAns as its argument. A present answer is first tested for a leading
 * digit, which returns at once. Only after that does it go through a StringValidator's null,
 * empty, leading-character, length and permitted-character checks.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Passwd_Rcy_Answer_For_User
 */
public class PasswordRecoveryAnswerValidator extends UserFieldValidator {


    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("PasswdRcyAnswer")) {
            if(mandatory) {
                validationError = new ValidationError("passwd.rcy.ans.not.entered",
		                                      new Object[] {"PasswdRcyAns"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            String fieldLabel = "appliance.password.reminder.answer";
            String answer = field.getString("PasswdRcyAnswer");
            // When the answer is null or empty, start falls back to a space. The space passes the
            // digit test below, which leaves null and empty answers to the StringValidator checks.
            char start = (answer != null && answer.length() > 0) ? answer.charAt(0) : ' ';
            // This digit test runs before every other check. For example, "7rivers" is rejected
            // here with cannot.start.with.number before any length or character check.
            if ((start >= '0') && (start <= '9')) {
                validationError = new ValidationError("cannot.start.with.number",
		                                      new Object[] {fieldLabel});
                return false;
            }
        
            validator.setFieldName(fieldLabel);
            validator.setValue(field.getString("PasswdRcyAnswer"));
            validator.setFieldRef("PasswdRcyAnswer");
            validator.isNull();
            validator.isZeroLength();
            validator.startsWithNonAlphaNumericChar();
            validator.lengthNotInLimits(0, 50);
            // The permitted set is ASCII letters, digits, underscore and space; the length bounds
            // passed above are 0 and 50.
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter password recovery answer
     */
    public PasswordRecoveryAnswerValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing answer fails
        // validation.
        super(mandatory);
    }
}

/*
 * Validates the UserName element of a user record. Absence fails only when mandatory. A present
 * value runs through one StringValidator's null, empty, leading-character, length and
 * permitted-character checks. Only if those report no error is a leading digit rejected
 * separately.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/*
 * Validator for the following User fields.
 * User Name
 */
public class UserNameValidator extends UserFieldValidator {
        
    /*
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field){

        if (!field.hasElement("UserName")) {
            if (mandatory) {
                validationError = new ValidationError("username.not.entered", new Object[] {"UserName"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();

            validator.setFieldName("appliance.user.name");
            validator.setValue(field.getString("UserName"));
            validator.setFieldRef("UserName");
            validator.isNull();
            validator.isZeroLength();
            validator.startsWithNonAlphaNumericChar();
            validator.lengthNotInLimits(0, 100);
            // ASCII letters, digits, underscore, hyphen, period, comma and space, with length
            // bounds 0 and 100.
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_-., ";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            }

            // This digit test runs only after the validator checks pass. Its error takes the
            // element name UserName as its argument, whereas UserIdValidator passes its label key.
            char start = field.getString("UserName").charAt(0);
            if ((start >= '0') && (start <= '9')) {
                validationError = new ValidationError("cannot.start.with.number", new Object[] {"UserName"});
                return false;
            }
            return true;
        }
    }

    /*
     * Constructs the object
     * @param mandatory whether mandatory to enter user name
     */
    public UserNameValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing UserName fails
        // validation.
        super(mandatory);
    }
}

/*
 * Validates the UserId element of a user record. Absence fails only when mandatory. A present
 * value runs through one StringValidator's null, empty, length and permitted-character checks, and
 * the first error found returns false. Only after those pass is the first character tested for a
 * digit.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * User_Id
 */
public class UserIdValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field){
        if (!field.hasElement("UserId")) {
            if (mandatory) {
                validationError = new ValidationError("userid.not.entered",
		                                      new Object[] {"UserId"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            String fieldLabel = "appliance.user.id";

            validator.setFieldName(fieldLabel);
            validator.setValue(field.getString("UserId"));
            validator.setFieldRef("UserId");
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 30);
            // ASCII letters, digits and underscore, with length bounds 0 and 30.
            String validChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_";
            validator.hasInvalidCharacters(validChars);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            }

            // The first character is read only after the StringValidator checks reported no error.
            // For example, "9lives" then fails with cannot.start.with.number, while "lives9"
            // passes.
            char start = field.getString("UserId").charAt(0);
            if ((start >= '0') && (start <= '9')) {
                validationError = new ValidationError("cannot.start.with.number",
		                                      new Object[] {fieldLabel});
                return false;
            }
            return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter user identifier
     */
    public UserIdValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing UserId fails
        // validation.
        super(mandatory);
    }
}

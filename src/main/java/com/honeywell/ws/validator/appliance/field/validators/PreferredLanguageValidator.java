/*
 * Validates the Language element of a user record. Absence fails only when mandatory. A present
 * value runs through one StringValidator's null and empty checks, then isInvalidValue against a
 * list of allowed languages. Any error from these checks becomes validationError.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Preferred_Language_Of_User
 */
public class PreferredLanguageValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("Language")) {
            if (mandatory) {
                validationError = new ValidationError("language.not.entered",
		                                      new Object[] {"Language"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            // English is the only entry in the allowed list, so adding a language means adding it
            // to this array.
            String[] values = {"English"};
            validator.setFieldName("appliance.preferred.language");
            validator.setValue(field.getString("Language"));
            validator.setFieldRef("Language");
            validator.isNull();
            validator.isZeroLength();
            validator.isInvalidValue(values);
        
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter language field
     */
    public PreferredLanguageValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing Language fails
        // validation.
        super(mandatory);
    }
}

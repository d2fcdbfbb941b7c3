/*
 * Validates the EmailId element of a user record. Absence fails only when mandatory. A present
 * value goes through one StringValidator's null, empty, length and email-format checks, with the
 * length bounds passed as 0 and 256.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Email_Id_Of_User
 */
public class EmailIdValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("EmailId")) {
            if (mandatory) {
                validationError = new ValidationError("email.not.entered",
		                                      new Object[] {"EmailId"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            validator.setFieldName("appliance.email.id");
            validator.setValue(field.getString("EmailId"));
            validator.setFieldRef("EmailId");
            // All four checks run on the same validator, and hasError is read only once
            // afterwards. So whatever single error getError returns is the only one reported.
            validator.isNull();
            validator.isZeroLength();
            validator.lengthNotInLimits(0, 256);
            validator.isInvalidEmail();
            
            if (validator.hasError()) {
                validationError = validator.getError();
                return false;
            } else
                return true;
       }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter email_id field
     */
    public EmailIdValidator(boolean mandatory) {
        // Forwards the flag to UserFieldValidator; it decides whether a missing EmailId fails
        // validation.
        super(mandatory);
    }
}

/*
 * Validates the OfficePhone, ResidencePhone and MobilePhone elements of a user record. Only when
 * all three are absent does the mandatory flag decide the result. Otherwise a table-driven loop
 * runs one shared StringValidator over each of the three rows, checking the length bounds and the
 * permitted characters. Any failure sets the error flag and overwrites validationError, so after
 * the loop the last failing phone's error is the one kept.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * Office Phone No
 * Residence Phone No
 * Mobile Phone No
 */
public class PhoneNumberValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        // Any one of the three elements present is enough to go on to the loop. The not-entered
        // error always names OfficePhone as its argument.
        if (!field.hasElement("OfficePhone") && !field.hasElement("ResidencePhone") &&
	    !field.hasElement("MobilePhone")) {
            if(mandatory) {
                validationError = new ValidationError("phone.not.entered",
		                                      new Object[] {"OfficePhone"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            // Each row holds the display name, the element read from the bean and the field ref,
            // in that order. Adding a phone field means adding a row here.
            String[][] phoneValues = {
                                      {"Office phone", "OfficePhone", "OfficePhone"},
                                      {"Residence phone", "ResidencePhone", "ResidencePhone"},
                                      {"Mobile phone", "MobilePhone", "MobilePhone"}
                                     };
	    boolean error = false;

            for (int i = 0; i < phoneValues.length; i++) {
                validator.setFieldName(phoneValues[i][0]);
                validator.setValue(field.getString(phoneValues[i][1]));
                validator.setFieldRef(phoneValues[i][2]);
                // Unlike most validators in this package, no isNull or isZeroLength check is made
                // on each number.
                validator.lengthNotInLimits(0, 20);
                // The permitted set is digits, hyphen and space only, so a '+' or parentheses are
                // outside it.
                String validChars = "0987654321- ";
                validator.hasInvalidCharacters(validChars);
                if (validator.hasError()) {
	    	        error = true;
                    validationError = validator.getError();
                }
                // Clears the shared validator so that the next row's hasError reflects only its
                // own number.
                validator.clearError();
            }
            return !error;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory enter any of the phone numbers
     */
    public PhoneNumberValidator(boolean mandatory) {
        super(mandatory);
    }
}

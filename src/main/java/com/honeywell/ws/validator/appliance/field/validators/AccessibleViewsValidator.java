/*
 * Checks the NetworkView and CustomView elements of a user record. When neither element is
 * present, the mandatory flag given to the constructor alone decides the result. Otherwise one
 * StringValidator is reused for both elements. Each element is run through isNotBoolean, and any
 * error is copied into the inherited validationError before the validator is cleared. Both checks
 * always run, so when both fail, the error left behind is the CustomView one.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * list_of_accessible_views
 */
public class AccessibleViewsValidator extends UserFieldValidator {
        
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        StringValidator validator = new StringValidator();
        
        // Only the case where both elements are absent counts as missing, and one present element
        // is enough to go on to the checks. The not-entered error always names NetworkView as its
        // argument.
        if (!field.hasElement("NetworkView") && !field.hasElement("CustomView")) {
            if (mandatory) {
                validationError = new ValidationError("accessible.view.not.entered",
		                                      new Object[] {"NetworkView"});
                return false;
            } else
                return true;
        } else {
	    boolean error = false;

            // Check NetworkView field
            validator.setFieldName("appliance.network.view");
            validator.setValue(field.getString("NetworkView"));
            validator.setFieldRef("NetworkView");
            validator.isNotBoolean();
            if (validator.hasError()) {
                error = true;
                validationError = validator.getError();
            }
            // Clears the NetworkView result so that the next hasError call reflects only the
            // CustomView checks.
            validator.clearError();

            // Check CustomView field
            validator.setFieldName("appliance.custom.view");
            validator.setValue(field.getString("CustomView"));
            validator.setFieldRef("CustomView");
            validator.isNotBoolean();
            if (validator.hasError()) {
                error = true;
                validationError = validator.getError();
            }
            validator.clearError();

            // The flag is set by either check, so false means at least one of the two elements
            // failed.
            return !error;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter accessible view field
     */
    public AccessibleViewsValidator(boolean mandatory) {
        super(mandatory);
    }
}

/*
 * Validates the Role element of a user record. Absence fails only when mandatory. A present value
 * runs through one StringValidator's null and empty checks, then isInvalidValue against four
 * allowed role names, and any error becomes validationError.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * User_Role
 */
public class UserRoleValidator extends UserFieldValidator {
    
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("Role")) {
            if (mandatory) {
                validationError = new ValidationError("role.not.entered",
		                                      new Object[] {"Role"});
                return false;
            } else
                return true;
        } else {
            StringValidator validator = new StringValidator();
            // This list holds the four role names handed to isInvalidValue. Adding a role means
            // adding its exact string here.
            String[] values = {"Contractor", "FacilityManager", "Balancer", "Tenant"};

            validator.setFieldName("appliance.user.role");
            validator.setValue(field.getString("Role"));
            validator.setFieldRef("Role");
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
     * @param mandatory whether mandatory to enter user role
     */
    public UserRoleValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing Role fails
        // validation.
        super(mandatory);
    }
}

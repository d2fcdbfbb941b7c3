/*
 * Validates the Count element of a user record, read with getInt, against the inclusive range
 * MIN_REPLICATE_COUNT to MAX_REPLICATE_COUNT. Absence fails only when mandatory.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * user_replicate_count
 */
public class ReplicateCountValidator extends UserFieldValidator {
        
    /**
     * These bounds are public and inclusive: 1 and 10 pass, while 0 and 11 fail with
     * invalid.count.
     */
    public static final int MIN_REPLICATE_COUNT = 1;
    public static final int MAX_REPLICATE_COUNT = 10;

    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        if (!field.hasElement("Count")) {
            if (mandatory) {
                validationError = new ValidationError("count.not.entered",
		                                      new Object[] {"Count"});
                return false;
            } else
	        return true;
	}

	int replCount = field.getInt("Count");
	if (replCount < MIN_REPLICATE_COUNT || replCount > MAX_REPLICATE_COUNT) {
            validationError = new ValidationError("invalid.count",
		                                  new Object[] {"Count"});
	    return false;
        }

	return true;
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter replicate count
     */
    public ReplicateCountValidator(boolean mandatory) {
        // The flag is forwarded to UserFieldValidator and decides whether a missing Count fails
        // validation.
        super(mandatory);
    }
}

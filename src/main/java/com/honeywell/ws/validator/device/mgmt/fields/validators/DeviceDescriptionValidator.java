/*
 * Validates the description entry of a DynamicBean for device management and answers true or
 * false; when it fails, the reason is left in the inherited validationError. The constructor sets
 * whether the entry must be present, and validate applies that rule to a missing key. A present
 * value is then checked with a StringValidator. Compared with the name validators, this one passes
 * a larger length bound and a wider character list that adds hyphen and space.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class DeviceDescriptionValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.device.description";
        // Key read from the bean; absence is reported under deviceDescription.not.present with
        // fieldName as its argument.
        String fieldRef = "description";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("deviceDescription.not.present", new Object[] { fieldName });
                return false;
            } else {
                return true;
            }
        }
        // -----------------------------------------------------------------------
        // Initialize the string validator
        // -----------------------------------------------------------------------
        StringValidator validator = new StringValidator();
        validator.setFieldName(fieldName);
        validator.setFieldRef(fieldRef);
        validator.setValue(fields.getString(fieldRef));


        // -----------------------------------------------------------------------
        // Validate the field against the rules as applicable
        // -----------------------------------------------------------------------
        validator.isNull();
        validator.isZeroLength();
        // Bounds 1 and 200 are passed here, against 30 or 50 in the name validators.
        validator.lengthNotInLimits(1, 200);
        // Adds hyphen and space to letters, digits and underscore; for example, every character of
        // Main hall - north appears in this list, while a period does not.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_- ");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // Reached only after every check call above; a passing value skips this assignment.
            this.validationError = validator.getError();
            return false;
        }

        // -----------------------------------------------------------------------
        // All good, send a success back
        // -----------------------------------------------------------------------
        return true;

    }

    private void initDefaults() {
        this.isMandatoryField = false;

    }

    private boolean isMandatoryField;

    public DeviceDescriptionValidator(boolean isMandatory) {
        // The argument replaces the false set by initDefaults.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

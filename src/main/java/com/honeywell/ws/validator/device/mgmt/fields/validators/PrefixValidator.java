/*
 * Validates the prefix entry of a DynamicBean and returns false with the inherited validationError
 * set when a rule fails. The constructor decides whether a missing key fails. A present value is
 * given to a StringValidator together with its label and key, and the null, empty, length and
 * character checks are called in turn before hasError is read. Its bounds and character list are
 * the same as SuffixValidator's, including the upper bound of 15.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class PrefixValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.prefix";
        // Key read from the bean; it is also passed to the StringValidator as its field reference.
        String fieldRef = "prefix";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                // Example: new PrefixValidator(true) with no prefix key gives false and
                // prefix.not.present with argument device.mgmt.prefix.
                this.validationError = new ValidationError("prefix.not.present", new Object[] { fieldName });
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
        // Bounds 1 and 15, the smallest limits among these validators.
        validator.lengthNotInLimits(1, 15);
        // Letters, digits and underscore only; no space or hyphen is listed.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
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

    public PrefixValidator(boolean isMandatory) {
        // Runs first, so the assignment after it sets the flag.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

/*
 * Validates the suffix entry of a DynamicBean and returns false, with the inherited
 * validationError set, when a rule fails. A missing key is judged by the mandatory flag supplied
 * to the constructor. A present value is loaded into a StringValidator and run through null,
 * empty, length and character checks. Its limits and character list are the same as
 * PrefixValidator's.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class SuffixValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.suffix";
        // Key read from the bean; absence is reported as suffix.not.present with the label above.
        String fieldRef = "suffix";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Only this branch depends on the mandatory flag; the checks below run for any present
            // value.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("suffix.not.present", new Object[] { fieldName });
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
        validator.setValue(fields.getString(fieldRef));


        // -----------------------------------------------------------------------
        // Validate the field against the rules as applicable
        // -----------------------------------------------------------------------
        validator.isNull();
        validator.isZeroLength();
        // Bounds 1 and 15, as for prefix.
        validator.lengthNotInLimits(1, 15);
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // Takes the error from the StringValidator created in this call.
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

    /**
     * The parameter sets the only per-instance state declared in this class.
     */
    public SuffixValidator(boolean isMandatory) {
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

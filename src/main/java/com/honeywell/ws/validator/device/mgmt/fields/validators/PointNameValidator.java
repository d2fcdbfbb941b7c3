/*
 * Validates the pointDisplayName entry of a DynamicBean and returns whether it passed, setting the
 * inherited validationError on failure. The mandatory flag from the constructor decides the
 * missing case. A present value is checked by a StringValidator for null, empty, length and
 * characters. Its label is the plain text Point Display Name rather than a dotted key, and that
 * text is what goes into its ValidationError arguments.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class PointNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        // Plain text label; it is also the message argument for absence.
        String fieldName = "Point Display Name";
        // The bean key is pointDisplayName, while the absence error key is pointName.not.present.
        String fieldRef = "pointDisplayName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("pointName.not.present", new Object[] { fieldName });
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
        // Bounds 1 and 30, with no first-character check, unlike the device and point group
        // display-name validators.
        validator.lengthNotInLimits(1, 30);
        // The list holds a space along with letters, digits and underscore.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");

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

    public PointNameValidator(boolean isMandatory) {
        // Defaults are applied first; the argument then wins.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

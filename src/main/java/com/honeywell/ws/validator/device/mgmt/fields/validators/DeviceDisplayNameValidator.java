/*
 * Validates the deviceDisplayName entry of a DynamicBean and returns whether it passed; on failure
 * the inherited validationError holds the reason. A missing key is judged by the mandatory flag
 * given to the constructor. A present value is loaded into a StringValidator and put through null,
 * empty, first-character, length and character checks. Its label device.mgmt.device.name is the
 * same as DeviceNameValidator's.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class DeviceDisplayNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.device.name";
        // Distinct key from deviceName, though both validators report under the same fieldName
        // label.
        String fieldRef = "deviceDisplayName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                // The label is the single message argument, so the message for this absence can
                // name the field.
                this.validationError = new ValidationError("deviceDisplayName.not.present", new Object[] { fieldName });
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
        // This first-character check, also called for point group display names, is not called by
        // the plain name validators.
        validator.startsWithNonAlphaNumericChar();
        validator.lengthNotInLimits(1, 30);
        // Unlike DeviceNameValidator this list includes a space, and the length bounds above are 1
        // and 30 rather than 1 and 50.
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

    public DeviceDisplayNameValidator(boolean isMandatory) {
        // Defaults are applied before the argument, so the argument decides the flag.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

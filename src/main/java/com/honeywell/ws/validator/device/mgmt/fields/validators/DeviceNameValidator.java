/*
 * Validates the deviceName entry of a DynamicBean and signals failure by returning false with the
 * inherited validationError set. A constructor flag decides whether a missing key is an error.
 * Otherwise the value is handed to a new StringValidator, and all its checks are called one after
 * another before hasError is consulted. The length bounds here are wider than the 30-character
 * limit used for most other names in this package.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class DeviceNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        // Shared with DeviceDisplayNameValidator, so messages from either validator name the field
        // the same way.
        String fieldName = "device.mgmt.device.name";
        String fieldRef = "deviceName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Example: new DeviceNameValidator(true) on a bean without deviceName returns false
            // and sets deviceName.not.present with argument device.mgmt.device.name.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("deviceName.not.present", new Object[] { fieldName });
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
        // Bounds 1 and 50; the character list next has letters, digits and underscore but no
        // space, unlike the display name validator.
        validator.lengthNotInLimits(1, 50);
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // The failure reason comes from the StringValidator, not from a key built in this
            // class.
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

    /**
     * Read only by validate; false until the constructor assigns the caller's value.
     */
    private boolean isMandatoryField;

    public DeviceNameValidator(boolean isMandatory) {
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

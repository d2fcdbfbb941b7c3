/*
 * Validates the channelName entry of a DynamicBean and returns true when it is acceptable;
 * otherwise it returns false with the inherited validationError set. Whether an absent entry fails
 * is fixed at construction. A present value goes through a new StringValidator, and its null,
 * empty, length and character checks are all called before its error state is read. Its label
 * device.mgmt.channelName is shared with ChannelDisplayNameValidator, so messages from either cite
 * the same name.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class ChannelNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        // fieldName is only a label for messages; the bean is read with fieldRef.
        String fieldName = "device.mgmt.channelName";
        String fieldRef = "channelName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Absence is decided by hasElement alone, so none of the StringValidator checks run
            // for a missing key; example: mandatory true gives false with channelName.not.present,
            // mandatory false gives true.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("channelName.not.present", new Object[] { fieldName });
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
        // Length bounds 1 and 30; the character string passed next lists upper and lower case
        // ASCII letters, the digits and underscore.
        validator.lengthNotInLimits(1, 30);
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // The error is copied out of the local StringValidator, which goes out of scope when
            // validate returns.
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
     * Set by the constructor and only read in validate.
     */
    private boolean isMandatoryField;

    public ChannelNameValidator(boolean isMandatory) {
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

/*
 * Checks the channelDisplayName entry of a DynamicBean of request fields and reports the outcome
 * as a boolean; on failure the reason is left in the inherited validationError. The constructor
 * fixes whether the entry is mandatory. validate first handles absence using that flag, then hands
 * a present value to a new StringValidator, calls its checks in a fixed sequence and copies out
 * any error it recorded. The error label device.mgmt.channelName is the same one
 * ChannelNameValidator uses.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class ChannelDisplayNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        // Label passed as the argument of error messages and to the StringValidator; fieldRef
        // below is the key actually read from the bean.
        String fieldName = "device.mgmt.channelName";
        String fieldRef = "channelDisplayName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Example: with the flag true and no channelDisplayName key, the result is false with
            // error key channelDisplayName.not.present; with the flag false the same bean passes
            // and no checks run.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("channelDisplayName.not.present", new Object[] { fieldName });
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
        // Bounds 1 and 30 go to the length check; the character list passed next holds ASCII
        // letters, digits and underscore, with no space.
        validator.lengthNotInLimits(1, 30);
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // Every check has been called before hasError is read, so the error callers see is
            // whatever the StringValidator kept.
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

    public ChannelDisplayNameValidator(boolean isMandatory) {
        // initDefaults runs first and the argument then overwrites the flag, so the caller's value
        // is what validate sees.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

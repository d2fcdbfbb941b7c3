/*
 * Validates the deviceType entry of a DynamicBean and returns true or false, storing the reason in
 * the inherited validationError on failure. A constructor flag governs the missing-key case. A
 * present value is checked by a StringValidator for null, empty and characters only. No length
 * check is called, so this class places no bound on length.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class DeviceTypeValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.device.type";
        // Bean key; a failure for absence uses deviceType.not.present and the label above.
        String fieldRef = "deviceType";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Mandatory and absent is the only path that builds its own ValidationError; every
            // other failure reuses the StringValidator's.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("deviceType.not.present", new Object[] { fieldName });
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
        // The list extends letters, digits and underscore with vertical bar, colon and space, so a
        // value such as Sensor:Temp|01 uses only listed characters.
        validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321|:_ ");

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

    public DeviceTypeValidator(boolean isMandatory) {
        // Runs before the assignment, so it cannot override the argument.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

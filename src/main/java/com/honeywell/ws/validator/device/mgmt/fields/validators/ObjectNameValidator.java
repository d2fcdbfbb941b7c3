/*
 * Validates the objectName entry of a DynamicBean and returns false with the inherited
 * validationError set when a rule fails. A missing key is judged by the mandatory flag from the
 * constructor, while a present but empty value is accepted at once. Only a non-empty value reaches
 * the StringValidator checks. So this field, even when mandatory, may be sent as an empty string,
 * whereas the other validators in this package pass empty values on to isZeroLength.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class ObjectNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.object.name";
        // Key looked up twice below, once for the empty test and once to load the StringValidator.
        String fieldRef = "objectName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Mandatory only means the key must exist; the empty-string branch after this lets an
            // empty value pass.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("objectName.not.present", new Object[] { fieldName });
                return false;
            } else {
                return true;
            }
        }

        // --------------------------------------------------------------------
        // If we get a zero length string, just accept it.
        // --------------------------------------------------------------------
        if (fields.getString(fieldRef).length() == 0) {
            return true;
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
        // Bounds 1 and 50; any value reaching here already has a length of at least 1.
        validator.lengthNotInLimits(1, 50);
        // List holds letters, digits and underscore, with no space.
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

    public ObjectNameValidator(boolean isMandatory) {
        // Sets the default first, then the caller's flag replaces it.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

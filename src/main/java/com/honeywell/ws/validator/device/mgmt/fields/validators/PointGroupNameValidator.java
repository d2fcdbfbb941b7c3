/*
 * Validates the pointGroupName entry of a DynamicBean and answers false, setting the inherited
 * validationError, when a rule fails. The constructor's flag handles a missing key. A present
 * value is loaded into a StringValidator and run through null, empty, length and character checks
 * before any error is collected. It shares the label device.mgmt.point.group.name with
 * PointGroupDisplayNameValidator but not its rules.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class PointGroupNameValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.point.group.name";
        // Key read from the bean, distinct from pointGroupDisplayName.
        String fieldRef = "pointGroupName";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            // Only absence is checked here; a key with an empty value goes on to the
            // StringValidator.
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("pointGroupName.not.present", new Object[] { fieldName });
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
        // Bounds 1 and 30, with no first-character check.
        validator.lengthNotInLimits(1, 30);
        // No space in this list, so Floor 2 Zones contains a character not listed, while
        // Floor_2_Zones does not.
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

    /**
     * Only the constructor assigns this field after initDefaults.
     */
    private boolean isMandatoryField;

    public PointGroupNameValidator(boolean isMandatory) {
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

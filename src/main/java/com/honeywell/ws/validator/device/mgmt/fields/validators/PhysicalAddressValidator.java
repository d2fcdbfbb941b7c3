/*
 * Validates the physicalAddress entry of a DynamicBean and reports the result as a boolean; on
 * failure the inherited validationError carries the reason. The constructor-set mandatory flag
 * settles the missing case. After that, a StringValidator runs null, empty and character checks on
 * the value. No length check is called, so this class places no bound on how many characters may
 * appear.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class PhysicalAddressValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        String fieldName = "device.mgmt.physical.address";
        // Bean key; absence reports physicalAddress.not.present with the label above.
        String fieldRef = "physicalAddress";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                this.validationError = new ValidationError("physicalAddress.not.present", new Object[] { fieldName });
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
        // The list is letters a to f in both cases, the ten digits and a space; for example 0A 1b
        // FF contains only listed characters, while G or a colon is not in it.
        validator.hasInvalidCharacters("abcdefABCDEF 0987654321");

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // Only a failed check reaches this; the stored error belongs to the StringValidator
            // created above.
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
     * Decides the missing-key outcome in validate.
     */
    private boolean isMandatoryField;

    public PhysicalAddressValidator(boolean isMandatory) {
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

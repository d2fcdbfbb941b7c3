/*
 * Validates the classification entry of a DynamicBean against a fixed list of names and returns
 * false with the inherited validationError set when it does not pass. A constructor flag settles
 * the missing case. A present value goes to a StringValidator for null and empty checks, then for
 * a check against eight names. No length or character check is called; the value is compared with
 * whole names instead.
 */
package com.honeywell.ws.validator.device.mgmt.fields.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class PointClassificationValidator extends DeviceMgmtValidator {
    @Override
    public boolean validate(DynamicBean fields) {

        // Label used as it stands in messages; the bean key is classification.
        String fieldName = "device.mgmt.point.classfication";
        String fieldRef = "classification";

        // -----------------------------------------------------------------------
        // If the field is missing, return according to whether it was mandatory
        // -----------------------------------------------------------------------
        if (!fields.hasElement(fieldRef)) {
            if (this.isMandatoryField) {
                // The error key here is pointclassification.not.present in lower case, unlike the
                // camel-case keys of the other validators.
                this.validationError = new ValidationError("pointclassification.not.present", new Object[] { fieldName });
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
        // Eight names are passed; Setpoints appears exactly as written, while a value such as
        // Setpoint matches no entry's spelling.
        validator.isInvalidValue(new String[] {
                "DeviceInformation", "SensorCalibration", "Setpoints", "ScheduleOccupancyState", "Dlc",
                "InvisiblePoints", "ControlPoints", "MonitoringPoints"
            }
            );

        // -----------------------------------------------------------------------
        // Collect any error raised
        // -----------------------------------------------------------------------
        if (validator.hasError()) {
            // Copies the error raised by any of the three checks.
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

    public PointClassificationValidator(boolean isMandatory) {
        // Initial default, then the argument's value.
        initDefaults();

        this.isMandatoryField = isMandatory;
    }

}

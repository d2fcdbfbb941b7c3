/*
 * Checks an AlarmPriorities sub-bean whose entries are keyed P1 to P10. If the sub-bean is
 * missing, the call fails only when mandatory. Otherwise each key is checked in turn with one
 * shared StringValidator through isNotBoolean. A failure sets the error flag and overwrites
 * validationError, so the last failing key's error is the one kept.
 */
package com.honeywell.ws.validator.appliance.field.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.UserFieldValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for the following User fields.
 * alarm_priorities
 */
public class AlarmPrioritiesValidator extends UserFieldValidator {
        
    /**
     * @see UserFieldValidator#validate
     */
    public boolean validate(DynamicBean field) {
        StringValidator validator = new StringValidator();
        
        if (!field.hasElement("AlarmPriorities")) {
            if (mandatory) {
                validationError = new ValidationError("alarm.priorities.not.entered",
		                                      new Object[] {"AlarmPriorities"});
                return false;
            } else
                return true;
        } else {
            DynamicBean alarmPriorities = field.getDynamicBean("AlarmPriorities");
	    boolean error = false;

            // The keys are built as "P" + i for i from 1 to 10 inclusive, so exactly ten keys are
            // tried.
            for (int i = 1; i <= 10; i++) {
	        if (!alarmPriorities.hasElement("P" + i)) {
                    // When mandatory, the first missing key returns false at once and replaces any
                    // error stored from an earlier key. When not mandatory, missing keys are
                    // skipped. For example, if P2 fails its check and P5 is absent under
                    // mandatory, the result is the not-entered error.
                    if (mandatory) {
                        validationError = new ValidationError("alarm.priorities.not.entered",
	 	                                              new Object[] {"AlarmPriorities"});
                        return false;
                    }
                } else {
        
                    // Check alarm priority field
                    validator.setFieldName("Alarm priority " + i);
        	    validator.setValue(alarmPriorities.getString("P" + i));
        	    validator.setFieldRef("P" + i);
        	    validator.isNotBoolean();
            	    if (validator.hasError()) {
            	        error = true;
            	        validationError = validator.getError();
        	    }
        	    // Resets the shared validator so that the next key is judged only on its own
        	    // value.
        	    validator.clearError();
                }
	    }

            return !error;
        }
    }

    /**
     * Constructs the object
     * @param mandatory whether mandatory to enter alarm priority field
     */
    public AlarmPrioritiesValidator(boolean mandatory) {
        super(mandatory);
    }
}

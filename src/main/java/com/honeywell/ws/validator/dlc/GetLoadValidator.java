package com.honeywell.ws.validator.dlc;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for getLoad API call
 */

public class GetLoadValidator implements IWsValidator {
	public GetLoadValidator() {
		initialize();
	}

	/**
	 * Validates load and displayname string
	 * <p/>
	 * Checks for mandatory fields and strings lengths of load details;
	 * 
	 * @param bean
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean bean) {
		String currentValue = null;
		
		// loadName is mandatory and must not be empty. Its characters and length are not otherwise
		// limited.
		currentValue = bean.getString("loadName");
		validator.setFieldName("WsDlcMgmt.load.assignment.loadName");
		validator.setFieldRef("loadName");
		validator.setValue(currentValue);
		validator.isNull();
		validator.isZeroLength();

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		
		validator.clearError();

		// display name is optional
		if (bean
				.hasElement("loadDisplayName")) {
			// These rules apply only when loadDisplayName is sent: 1 to 30 characters of letters,
			// digits and space.
			validator.setFieldName("WsDlcMgmt.load.assignment.loadAssignmentName");
			validator.setFieldRef("loadDisplayName");
			
			currentValue = bean.getString("loadDisplayName");
			
			validator.setValue(currentValue);
			validator.isNull();
			validator.isZeroLength();
			validator.lengthNotInLimits(1, 30);
			validator
					.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 ");

			if (validator.hasError()) {
				validationError = validator.getError();
				return false;
			}
		}
		// The error is cleared on success as well, so the next call starts with no pending error.
		validator.clearError();
		return true;
	}

	/**
	 * Provide details of error specific of validation
	 * <p/>
	 * 
	 * @return error details
	 */

	public ValidationError getError() {
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}

	StringValidator validator;
	ValidationError validationError;
}

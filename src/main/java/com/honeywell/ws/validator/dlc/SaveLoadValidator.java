package com.honeywell.ws.validator.dlc;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for saveLoad API call
 */

public class SaveLoadValidator extends AddLoadValidator {
	public SaveLoadValidator() {
		// The superclass constructor has already initialized its own fields. This initializes the
		// same-named fields declared here.
		initialize();
	}

	/**
	 * Validates load and devices to be saved
	 * <p/>
	 * Here additionally checks for load name;
	 * 
	 * @param bean
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean bean) {
		// loadName is checked first, and then all the addLoad rules apply.
		validator.setFieldName("WsDlcMgmt.load.assignment.loadName");
		validator.setFieldRef("loadName");
		validator.setValue(bean.getString("loadName"));
		validator.isNull();
		validator.isZeroLength();

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}

		validator.clearError();
		validationError = null;
		return super.validate(bean);
	}

	/**
	 * Provide details of error specific of validation
	 * <p/>
	 * 
	 * @return error details
	 */

	public ValidationError getError() {
		// A failure in super.validate is stored in the superclass field, which this class's field
		// hides. When nothing was recorded here, the superclass error is returned.
		if (validationError == null) {
			return super.getError();
		}
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}

	StringValidator validator;
	ValidationError validationError;
}

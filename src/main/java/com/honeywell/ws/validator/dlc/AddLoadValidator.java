/*
 * Checks an add-load request one field at a time and stops at the first field that fails. For each
 * field, validate points the shared StringValidator at a field name, reference and value, and runs
 * that field's checks before asking hasError. On a failure it copies the error into
 * validationError and returns false, and getError later returns that error. The display name, shed
 * method, minimum on time and minimum shed time are required, while the maximum shed time and the
 * assigned devices are checked only when present.
 */
package com.honeywell.ws.validator.dlc;

import java.util.Iterator;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for addLoad API call
 */

public class AddLoadValidator implements IWsValidator {
	/**
	 * Creates the StringValidator that every validate call reuses; because initialize is private,
	 * a subclass cannot replace this setup.
	 */
	public AddLoadValidator() {
		initialize();
	}

	/**
	 * Validates loads and devices to be added
	 * <p/>
	 * Checks for mandatory fields and strings lengths of load details;
	 * 
	 * @param bean
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean bean) {
		String currentValue = null;
		int minShedTime = 0;
		int maxShedTime = 0;
		// The value checked below is loadDisplayName, reported under the field name and reference
		// set here; it may hold 1 to 30 letters, digits, spaces or underscores.
		validator.setFieldName("WsDlcMgmt.load.assignment.loadAssignmentName");
		validator.setFieldRef("loadAssignmentName");

		currentValue = bean.getString("loadDisplayName");
		validator.setValue(currentValue);
		validator.isNull();
		validator.isZeroLength();
		validator.startsWithNonAlphaNumericChar();
		validator.lengthNotInLimits(1, 30);
		validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}

		validator.clearError();

		currentValue = bean.getString("loadShedMethod");
		
		validator.setFieldName("WsDlcMgmt.load.assignment.loadShedMethod");
		validator.setFieldRef("loadShedMethod");
		validator.setValue(currentValue);
		validator.isNull();
		validator.isInvalidValue(new String[] {
                    "Rotating",
                    "OffContinuous"});		
		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}
		
		validator.clearError();
		
		validator.setFieldName("WsDlcMgmt.load.assignment.minOnTime");
		validator.setFieldRef("minOnTime");
		currentValue = bean.getString("minOnTime");

		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();
		validator.numberNotInLimits(0.0, 99.0);

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}

		validator.clearError();

		validator.clearError();
		validator
				.setFieldName("WsDlcMgmt.load.assignment.minShedTime");
		validator.setFieldRef("minShedTime");
		try {
			// parseInt throws NumberFormatException on null or non-numeric text, which leaves
			// minShedTime at 0; the string checks below then decide whether the field is accepted.
			minShedTime = Integer.parseInt(bean.getString("minShedTime"));
		} catch (NumberFormatException e) {
		}

		currentValue = bean.getString("minShedTime");
		
		validator.setValue(currentValue);
		validator.isNull();
		validator.isNotInteger();
		validator.numberNotInLimits(0.0, 99.0);

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}

		validator.clearError();
		
		// maxShedTime is optional
		if (bean.hasElement("maxShedTime")) {
			
			validator.clearError();
			try {
				// maxShedTime is parsed before its checks so the comparison at the end of this
				// block can use it; a value that parseInt rejects leaves it at 0.
				maxShedTime = Integer.parseInt(bean.getString("maxShedTime"));
			} catch (NumberFormatException e) {
			}
			
			validator
					.setFieldName("WsDlcMgmt.load.assignment.maxShedTime");
			validator.setFieldRef("maxShedTime");

			currentValue = bean.getString("maxShedTime");
			
			validator.setValue(currentValue);
			validator.isNull();
			validator.isNotInteger();
			validator.numberNotInLimits(0.0, 99.0);

			if (validator.hasError()) {
				validationError = validator.getError();
				return false;
			}

			// This runs only after maxShedTime has passed its own checks; for example, minShedTime
			// 10 with maxShedTime 5 fails with the wrong.maxShedTime key, while equal values pass.
			if (maxShedTime < minShedTime) {
				validator.clearError();
				validator.setFieldName("WsDlcMgmt.load.assignment.maxShedTime");
				validationError = new ValidationError(
						"WsDlcMgmt.load.assignment.wrong.maxShedTime.error");
				return false;
			}
			validator.clearError();
		}
		
		if (bean.hasElement("devicesAssigned")) {
			
			DynamicBean devicesAssignedBean = bean
					.getDynamicBean("devicesAssigned");
			DynamicBean deviceBean = null;
			Object temp = null;
			// Each name in devicesAssigned is treated as one device; a name whose nested bean is
			// null is skipped, and the first device that fails ends the whole validation.
			Iterator devicesIterator = devicesAssignedBean.getNames().iterator();
			while ((devicesIterator != null) && devicesIterator.hasNext()) {
				temp = devicesIterator.next();
				deviceBean = devicesAssignedBean.getDynamicBean(temp
						.toString());
				if (deviceBean != null) {
					
					validator.setFieldName("WsDlcMgmt.load.assignment.deviceName");
					validator.setFieldRef("deviceName");
					
					currentValue = deviceBean.getString("deviceName");
					
					validator.setValue(currentValue);
					validator.isNull();
					validator.isZeroLength();
					validator.lengthNotInLimits(1, 50);
					validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");

					if (validator.hasError()) {
						validationError = validator.getError();
						return false;
					}
					
						validator.setFieldName("WsDlcMgmt.load.assignment.objectName");
						validator.setFieldRef("objectName");
						// objectName may be empty, because no zero-length check runs and the
						// length range starts at 0, unlike deviceName and channelName.
						currentValue = deviceBean.getString("objectName");
						validator.setValue(currentValue);
						validator.isNull();
						validator.lengthNotInLimits(0, 50);
						validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
	
						if (validator.hasError()) {
							validationError = validator.getError();
							return false;
						}
	
						validator.setFieldName("WsDlcMgmt.load.assignment.channelName");
						validator.setFieldRef("channelName");
						currentValue = deviceBean.getString("channelName");
						validator.setValue(currentValue);
						validator.isNull();
						validator.isZeroLength();
						validator.lengthNotInLimits(1, 30);
	
						validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");

						if (validator.hasError()) {							
							validationError = validator.getError();
							return false;
						}						
				}
			}
		}
		return true;
	}

	/**
	 * Provide details of error specific of validation
	 * <p/>
	 * 
	 * @return error details
	 */

	public ValidationError getError() {
		// Returns the error stored by the latest failed validate call; a successful call leaves it
		// unchanged, so it is null only if no call on this instance has failed.
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}

	/**
	 * These fields are package-private; a subclass that declares fields with the same names gets
	 * separate fields, and the code in this class always uses these two.
	 */
	StringValidator validator;
	ValidationError validationError;
}

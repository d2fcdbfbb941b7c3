/*
 * Checks a status response that holds several loads, where each name in the bean refers to one
 * nested load bean. For every load, validate runs the shared StringValidator over the load name,
 * the display name and minOnShedTime, then over maxShedTime and shedStatus when maxShedTime is
 * present. It returns false at the first failing field after storing that field's error for
 * getError.
 */
package com.honeywell.ws.validator.dlc;

import java.util.Iterator;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for getAllLoadStatus API call
 */

public class GetAllLoadsStatusValidator implements IWsValidator {
	public GetAllLoadsStatusValidator() {
		initialize();
	}

	/**
	 * Validates all loads status details
	 * <p/>
	 * Checks for mandatory fields and strings lengths;
	 * 
	 * @param bean
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean bean) {
		Iterator loadsIterator = bean.getNames().iterator();
		DynamicBean loadBean = null;
		Object temp = null;
		String currentValue = null;

		while ((loadsIterator != null) && loadsIterator.hasNext()) {
			temp = loadsIterator.next();
			// A name with no nested bean gives a null loadBean, which reaches isNull as a null
			// load name.
			loadBean = bean.getDynamicBean(temp.toString());
			
			currentValue = (loadBean == null) ? null : loadBean.getString("loadName");
			
			validator.setFieldName("WsDlcMgmt.load.assignment.loadName");
			validator.setFieldRef("loadName");
			validator.setValue(currentValue);
			validator.isNull();
			if (validator.hasError()) {
				validationError = validator.getError();
				return false;
			}
			
			validator.clearError();
			
			validator.setFieldName("WsDlcMgmt.load.assignment.loadAssignmentName");
			// The display name is reported under this reference and may hold only letters, digits
			// and spaces; unlike the add-load check, underscore is not in the set.
			validator.setFieldRef("loadDisplayName");
			
			currentValue = loadBean.getString("loadDisplayName");
			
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

			validator.clearError();

			validator.setFieldName("WsDlcMgmt.load.assignment.minOnShedTime");
			validator.setFieldRef("minOnShedTime");
			
			currentValue = loadBean.getString("minOnShedTime");
			
			validator.setValue(currentValue);
			validator.isNull();
			validator.isNotInteger();
			validator.numberNotInLimits(0.0, 99.0);

			if (validator.hasError()) {
				validationError = validator.getError();
				return false;
			}

			validator.clearError();

			// maxShedTime and shedStatus are only checked when maxShedTime is present
			if (loadBean
					.hasElement("maxShedTime")) {
				validator.clearError();
				validator.setFieldName("WsDlcMgmt.load.assignment.maxShedTime");
				validator.setFieldRef("maxShedTime");
				
				currentValue = loadBean.getString("maxShedTime");
				
				validator.setValue(currentValue);
				validator.isNull();
				validator.isNotInteger();
				validator.numberNotInLimits(0.0, 99.0);

				if (validator.hasError()) {
					validationError = validator.getError();
					return false;
				}

				validator.clearError();

			   validator.setFieldName("WsDlcMgmt.load.assignment.shedStatus");
			   validator.setFieldRef("shedStatus");
			   currentValue = loadBean.getString("shedStatus");
			   validator.setValue(currentValue);
			   validator.isNull();
			   // shedStatus is limited to the two states restore and shed, the same set the
			   // current-status validator accepts for each load.
			   validator.isInvalidValue(new String[] {
	                                "restore",
			            	        "shed"});
		             if (validator.hasError()) {
		                 validationError = validator.getError();
		                 return false;
		             }
			     validator.clearError();
			}
		}

		// This is reached once every load has passed, and also when the bean holds no names at
		// all.
		return true;
	}

	/**
	 * Provide details of error specific of validation
	 * <p/>
	 * 
	 * @return error details
	 */

	public ValidationError getError() {
		// Returns the error from the latest failed validate call; a passing call does not clear
		// it.
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}

	StringValidator validator;
	ValidationError validationError;
}

package com.honeywell.ws.validator.dlc;

import java.util.Iterator;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * Validator for getCurrentDLCStatus API call
 */

public class GetCurrentDlcStatusValidator implements IWsValidator {
	public GetCurrentDlcStatusValidator() {
		initialize();
	}

	/**
	 * Validates a load names and currentMode of DLC
	 * <p/>
	 * Checks for mandatory fields and strings lengths of load details;
	 * 
	 * @param bean
	 *            DynamicBean
	 * @return boolean
	 */
	public boolean validate(DynamicBean bean) {
		String currentValue = null;
		validator.setFieldName("WsDlcMgmt.status.currentMode");
		validator.setFieldRef("state");
		// state must be one of the four listed modes.
		currentValue = bean.getString("state");
		validator.setValue(currentValue);
		validator.isNull();

		validator.isInvalidValue(new String[] {
                        "restore",
                        "shed",
                        "disabled",
                        "deadband"
                });

		if (validator.hasError()) {
			validationError = validator.getError();
			return false;
		}

		validator.clearError();
		
		String shedStatus = null;
		Iterator loadsIterator = null;
		String temp = null;
		// Without loadAssignments, only state is validated.
		if (bean.hasElement("loadAssignments")) {
			DynamicBean loadsBean = bean.getDynamicBean("loadAssignments");
			DynamicBean loadBean = null;
			loadsIterator = loadsBean.getNames().iterator();
			while (loadsIterator.hasNext()) {
				temp = loadsIterator.next().toString();
				// A name that loadsBean does not hold as a nested bean is skipped without any checks.
				if (loadsBean.isDynamicBean(temp)) {
					loadBean = loadsBean.getDynamicBean(temp);
					validator.setFieldName("WsDlcMgmt.load.assignment.loadAssignmentName");
					validator.setFieldRef("loadDisplayName");
					currentValue = loadBean.getString("loadDisplayName");
					validator.setValue(currentValue);
					
					validator.isNull();
					validator.isZeroLength();
					// The display name is 1 to 30 characters of letters, digits and space.
					validator.lengthNotInLimits(1, 30);
					validator
							.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 ");
					if (validator.hasError()) {
						validationError = validator.getError();
						return false;
					}

					validator.clearError();

					// validation of shed_status
					validator.setFieldName("WsDlcMgmt.load.assignment.shedStatus");
					validator.setFieldRef("shedStatus");
					// Each checked load's shedStatus must be "restore" or "shed".
					shedStatus = loadBean.getString("shedStatus");
					validator.setValue(shedStatus);
					
					validator.isNull();
				    validator.isInvalidValue(
							new String[] {"restore",
								          "shed"});
						if (validator.hasError()) {
							validationError = validator.getError();
							return false;
						}
						validator.clearError();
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
		return validationError;
	}

	private final void initialize() {
		validator = new StringValidator();
		validationError = null;
	}

	StringValidator validator;
	ValidationError validationError;

}

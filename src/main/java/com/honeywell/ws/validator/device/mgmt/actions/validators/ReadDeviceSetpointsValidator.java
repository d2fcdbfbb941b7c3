package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.ReadDeviceSetpoints() bean structure
 */
public class ReadDeviceSetpointsValidator extends DeviceMgmtValidator{
	/**
	 * Validates the bean; every bean is accepted.
	 * @param bean The bean to validate a structure of BAC.ReadDeviceSetpoints().
	 * @return always true.
	 */
	public boolean validate(DynamicBean bean) {
		// No field is checked, so this class never sets validationError.
		return true;
	}
}

package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.getDiscoveredDevices() bean structure
 */
public class GetDiscoveredDevicesValidator extends DeviceMgmtValidator {
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.getDiscoveredDevices().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator validator;

		/* valildate the fields */
		validator = new ChannelNameValidator(true);
		// The channel name is read from the top-level bean, the same as in
		// DiscoverDevicesValidator.
		if(!validator.validate(bean)) 
		{
			validationError = validator.getError();
			return false;
		}

		/* everything is OK, return true */
		return true;
	}
}

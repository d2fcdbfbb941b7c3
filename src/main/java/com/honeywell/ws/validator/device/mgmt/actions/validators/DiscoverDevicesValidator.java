package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.discoverDevics() bean structure
 */
public class DiscoverDevicesValidator extends DeviceMgmtValidator 
{
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.discoverDevics().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator validator;

		/* valildate the fields */
		validator = new ChannelNameValidator(true);
		// The channel name is read from the top-level bean here. Add, delete and match read it
		// from a nested "wsChannel" bean.
		if(!validator.validate(bean)) 
		{
			validationError = validator.getError();
			return false;
		}

		/* everything is OK, return true */
		return true;
	}
}

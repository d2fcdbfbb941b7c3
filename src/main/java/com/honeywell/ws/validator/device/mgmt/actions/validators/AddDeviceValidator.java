package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceDescriptionValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceDisplayNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceTypeValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PhysicalAddressValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.addDevice() bean structure
 */
public class AddDeviceValidator extends DeviceMgmtValidator 
{

	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.addDevice().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator[] validators;
		
		/* validate deviceDisplayName */
		IWsValidator validator = new DeviceDisplayNameValidator(true);
		// Checks run in this order and stop at the first failure. The reported error is from the
		// earliest failing check.
		if(!validator.validate(bean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		// The channel name is read from the nested "wsChannel" bean, not from the top-level bean.
		DynamicBean channelBean = bean.getDynamicBean("wsChannel");
		validator = new ChannelNameValidator(true);
		if(!validator.validate(channelBean)) 
		{
			validationError = validator.getError();
			return false;
		}

		/* validate Path To Application, if the device type is a lonDevice */
		String name = "pathToApplication";
		// Only a device type whose spec (before any "|") is "lonworks:DynamicDevice" requires
		// pathToApplication. The match is case-sensitive.
		if(bean.getString("deviceType") != null && bean.getString("deviceType").split("\\|")[0].equals("lonworks:DynamicDevice"))
		{
			String pathToApplication =bean.getString(name);
			// A null or empty path fails. A path of only spaces passes.
			if(( pathToApplication== null) || (pathToApplication.length()<1)) 
			{
				/*since its part of a dynamic device element
				  name cannot be used directly for the message.*/
					 
				validationError = new ValidationError("pathToApplication.not.present", 
						new Object[] {bean.getString("deviceDisplayName")});
				return false;
			}
		}

		/* valildate the rest of the fields */
		validators = new IWsValidator[]{
				new DeviceTypeValidator(true),
				new PhysicalAddressValidator(false),
				new DeviceDescriptionValidator(false)
		};
		// These run in array order and stop at the first validator that fails.
		for(int i=0; i<validators.length; i++) 
		{
			if(!validators[i].validate(bean)) 
			{
				validationError = validators[i].getError();
				return false;
			}
		}
		
		/* everything is OK, return true */
		return true;
	}
}

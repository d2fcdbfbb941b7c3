package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceDisplayNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PrefixValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.SuffixValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.getReplicateDevice() bean structure
 */
public class ReplicateDeviceValidator extends DeviceMgmtValidator 
{
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.getReplicateDevice().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator[] validators;

		// The device name and display name are read from the nested "wsDevice" bean, not the
		// top-level bean.
		DynamicBean deviceBean = bean.getDynamicBean("wsDevice");
		/* valildate the fields */
		IWsValidator validator = new DeviceNameValidator(true);
		if(!validator.validate(deviceBean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		validator = new DeviceDisplayNameValidator(true);
		if(!validator.validate(deviceBean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		// The channel is nested under "wsDevice", one level below the top-level bean.
		DynamicBean channelBean = deviceBean.getDynamicBean("wsChannel");
		validator = new ChannelNameValidator(true);
		if(!validator.validate(channelBean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
		// The prefix and suffix are read from the top-level bean. The other fields come from
		// "wsDevice".
		validators = new IWsValidator[]{
				new PrefixValidator(false),
				new SuffixValidator(false)
		};
		for(int i=0; i<validators.length; i++) 
		{
			// These run in array order and stop at the first failure.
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

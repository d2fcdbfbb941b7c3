package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

import java.util.Iterator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.deleteDevice() bean structure
 */
public class DeleteDeviceValidator extends DeviceMgmtValidator {
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.deleteDevice().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator validator;
		DynamicBean channelBean;
		DynamicBean deviceBean;
		/*The structure of this thing looks like this 
		deleteDevice(Object[TYPE deleteDevice]) with the device bean nstances  in it*/
		for (Iterator iterator = bean.getNames().iterator(); iterator.hasNext();) 
		{
			
			// Each child of the bean is one device. An empty bean passes.
			deviceBean = bean.getDynamicBean(iterator.next().toString());
			/* valildate the fields */
			validator = new DeviceNameValidator(true);
			// The device name is checked before the channel, so a device failing both reports the
			// device name error.
			if(!validator.validate(deviceBean)) 
			{
				validationError = validator.getError();
				return false;
			}

			// The channel is read from the device's own "wsChannel" bean.
			channelBean = deviceBean.getDynamicBean("wsChannel");
			IWsValidator channelValidator = new ChannelNameValidator(true);
			if(!channelValidator.validate(channelBean))
			{
				validationError = channelValidator.getError();
				return false;
			}
		}

		/* everything is OK, return true */
		return true;
	}
}

package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.ChannelNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.DeviceNameValidator;
import com.honeywell.ws.validator.device.mgmt.fields.validators.PhysicalAddressValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.MatchDevice() bean structure
 */
public class MatchDeviceValidator extends DeviceMgmtValidator {
	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.MatchDevice().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		IWsValidator validator;
		DynamicBean channelBean;
		
              /*The structure of the bean looks something like this (just reference)
              <ns1:deviceName>Device_07</ns1:deviceName>
              <ns1:wsChannel>
                <ns1:channelName>channel1</ns1:channelName>
              </ns1:wsChannel>
              <ns1:physicalAddress>4</ns1:physicalAddress>*/
		/* valildate the fields */
 		validator = new DeviceNameValidator(true);
		// The device name and physical address are read from the top-level bean.
		if(!validator.validate(bean)) 
		{
			validationError = validator.getError();
			return false;
		}
		
			// Only the channel name is read from the nested "wsChannel" bean.
			channelBean=bean.getDynamicBean("wsChannel");
			validator = new ChannelNameValidator(true);
			if(!validator.validate(channelBean))
			{
			validationError = validator.getError();
			return false;
			}
		
		// This is built with true here, while AddDeviceValidator builds it with false.
		validator = new PhysicalAddressValidator(true);
		if(!validator.validate(bean)) {
		validationError = validator.getError();
		return false;
		}

		/* everything is OK, return true */
		return true;
	}
}

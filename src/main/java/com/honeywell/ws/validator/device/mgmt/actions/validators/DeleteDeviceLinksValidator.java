package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.IWsValidator;

import java.util.Iterator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.deleteDeviceLinks() bean structure
 */
public class DeleteDeviceLinksValidator extends DeviceMgmtValidator 
{

	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.deleteDeviceLinks().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		DynamicBean deviceBean;
		/*the structure of this tag looks like 
		DeviceLink[0..n]:DeviceLink (we have to loop)
		wsFromDevice*[0..1]:DeviceRecord
		wsToDevice*[0..1]:DeviceRecord (this may not be present)
		*/
		IWsValidator validator = new WsDeviceLinkValidator();

		// Each child is one device link checked by the same validator instance. An empty bean
		// passes.
		for (Iterator iterator = bean.getNames().iterator(); iterator.hasNext();) 
		{
			deviceBean = bean.getDynamicBean((String) iterator.next());
			/* valildate the field */
			if(!validator.validate(deviceBean)) 
			{
				// The error is read right after the failing call, before another link is checked.
				validationError = validator.getError();
				return false;
			}
		}
		/* everything is OK, return true */
		return true;
	}
}

package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.downloadFromComputerToControllerLinks() and
 * BAC.uploadFromControllerToComputerLinks() bean structure.
 */
public class DownloadUploadLinksValidator extends DeviceMgmtValidator {
	/**
	 * Validates the channelName of the bean.
	 * 
	* @param bean The bean to validate a structure of the form BAC.uploadFromControllerToComputerLinks()
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		/*The structure of the bean looks something like this
		 <ns1:uploadFromControllerToComputerLinks><ns1:channelName>SM_Channel</ns1:channelName></ns1:uploadFromControllerToComputerLinks>*/
		
		String fieldRef;
		String fieldName;
		String value;

		// The channel name is read directly from the top-level "channelName" element.
		value = bean.getString("channelName");
		fieldName = "device.mgmt.channelName";
		fieldRef = "channelName";
		
		/* validate as a string */
		StringValidator stringValidator = new StringValidator();
		stringValidator.setFieldName(fieldName);
		stringValidator.setFieldRef(fieldRef);
		stringValidator.setValue(value);
		
		stringValidator.isNull();
		stringValidator.isZeroLength();
		// The allSpaces check is included here. The point group name checks do not include it.
		stringValidator.allSpaces();
		stringValidator.lengthNotInLimits(1,30);
		// Letters, digits and underscore only, so a space also fails here.
		stringValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		
		if(stringValidator.hasError()) 
		{
			validationError = stringValidator.getError();
			return false;
		}

		/* everything is OK, return true */
		return true;
	}
}

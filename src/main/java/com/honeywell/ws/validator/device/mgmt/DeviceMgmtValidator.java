package com.honeywell.ws.validator.device.mgmt;

import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 *  
 * Abstract class to encapsulate all the fields needed for validation.
 * 
 */
public abstract class DeviceMgmtValidator implements IWsValidator 
{
	/**
	 * Stores Validation Error.
	 */
	protected ValidationError validationError;

	/**
	 * Gets Validation Error.
	 * @return ValidationError 
	 */
	public ValidationError getError() 
	{
		// Subclasses set this only when validate returns false. Nothing here clears it between
		// calls.
		return validationError;
	}
}

package com.honeywell.generic.ui.framework;

import com.honeywell.generic.ui.framework.cfg.ValidatorCfg;

/**
 * Abstract base class for validators.
 */
public abstract class AbstractValidator extends RequestHandler
{
	/**
	 * Contains the validator configuration.
	 */
	private ValidatorCfg validatorCfg;

	/**
	 * Validates request.
	 * @return <CODE>true</CODE> if the request is valid,
	 * <CODE>false</CODE> otherwise
	 * @throws Exception if validation fails for some reason
	 */
	public abstract boolean validate() throws Exception;

	/**
	 * Returns the validator configuration.
	 * @return the validator configuration
	 */
	public ValidatorCfg getValidatorCfg()
	{
		// Null until set; submitRequest sets it and the request, response and session before
		// validate. A false result skips the action.
		return validatorCfg;
	}

	/**
	 * Sets the validator configuration.
	 * @param validatorCfg the validator configuration
	 */
	public void setValidatorCfg(ValidatorCfg validatorCfg)
	{
		this.validatorCfg = validatorCfg;
	}
}

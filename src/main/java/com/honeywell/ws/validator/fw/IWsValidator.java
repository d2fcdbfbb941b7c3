/*
 * Declares a boolean check of a DynamicBean, plus access to a ValidationError.
 */
package com.honeywell.ws.validator.fw;

import com.honeywell.dynamicbean.DynamicBean;

public abstract interface IWsValidator
{
	public abstract boolean validate(DynamicBean paramDynamicBean);

	public abstract ValidationError getError();
}

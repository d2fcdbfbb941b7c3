package com.honeywell.dynamicbean;

/**
 * Turns a DynamicBean into text and back. Errors are unchecked.
 */
public interface IDynamicBeanMarshaler
{
	String marshal(DynamicBean bean);

	DynamicBean unmarshal(String text);
}

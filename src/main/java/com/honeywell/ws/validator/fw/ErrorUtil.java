package com.honeywell.ws.validator.fw;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.ArrayList;

/**
 * Converts between ValidationError and DynamicBean using the keys FieldReference, ErrorCode,
 * ErrorMsg, ErrorArg0..ErrorArgN and ErrorArgCount.
 */
public class ErrorUtil
{
	private static final String	FIELD_REFERENCE	= "FieldReference";
	private static final String	ERROR_MESSAGE	= "ErrorMsg";
	private static final String	ERROR_CODE		= "ErrorCode";
	private static final String	ERROR_ARG		= "ErrorArg";
	private static final String	ERROR_ARG_COUNT	= "ErrorArgCount";

	/**
	 * Convenience method that converts ValidationError instance to a DynamicBean instance.
	 * 
	 * @param e
	 *        ValidationError instance that needs to be converted.
	 * @return DynamicBean instance that represents ValidationError instance we are converting.
	 */
	public static DynamicBean convertToDynamicBean(ValidationError e)
	{
		DynamicBean bean = new DynamicBean();
		bean.add(FIELD_REFERENCE, e.getFieldRef());
		bean.add(ERROR_CODE, e.getCode());
		bean.add(ERROR_MESSAGE, e.getMessage());
		copyErrorArgs(e.getArgs(), bean);
		return bean;
	}

	private static final DynamicBean copyErrorArgs(Object[] args, DynamicBean bean)
	{
		if (null != args)
		{
			String prefix = ERROR_ARG;
			for (int i = 0; (null != args) && (i < args.length); i++)
			{
				// Each argument is stored as its toString under ErrorArg plus its index, so
				// elements must not be null. For example, two args give ErrorArg0, ErrorArg1 and
				// ErrorArgCount 2.
				bean.add(prefix + i, args[i].toString());
			}
			bean.add(ERROR_ARG_COUNT, args.length);
		}
		else
		{
			// A null array and an empty array both give ErrorArgCount 0.
			bean.add(ERROR_ARG_COUNT, 0);
		}

		return bean;
	}

	/**
	 * Convenience method that converts DynamicBean to ValidationError instance.
	 * 
	 * @param bean
	 *        DynamicBean instance that needs to be converted to Error instance.
	 * @return ValidationError instance that corresponds to the DynamicBean instance we are converting.
	 */
	public static ValidationError convertToError(DynamicBean bean)
	{
		String message = bean.getString(ERROR_MESSAGE);
		int code = bean.getInt(ERROR_CODE);
		String fieldRef = bean.getString(FIELD_REFERENCE);
		Object[] argArray = getArgArray(bean);
		// Arguments come back as Strings, whatever their type before conversion.
		ValidationError e = new ValidationError(message, code, argArray);
		e.setFieldRef(fieldRef);
		return e;
	}

	private static final Object[] getArgArray(DynamicBean bean)
	{
		ArrayList list = new ArrayList();
		String prefix = ERROR_ARG;
		String arg = null;
		// Reading stops at the first index whose getString gives null, so args must sit at
		// consecutive indices from 0. ErrorArgCount is not read.
		for (int i = 0; (null != (arg = bean.getString(prefix + i))); i++)
		{
			list.add(arg);
		}
		return list.toArray();
	}

}

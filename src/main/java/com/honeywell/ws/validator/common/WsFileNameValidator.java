package com.honeywell.ws.validator.common;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * @see IWsValidator.
 * Use this class to validate a file name (file name only, no path).
 */
public class WsFileNameValidator implements IWsValidator 
{
	/**
	 * Stores the validation error.
	 */
	private ValidationError error;

	/**
	 * All file names must have one of these extension (?.exts)
	 */
	private String[] exts;
	
	/**
	 * @see IWsValidator.
	 * Gets the validation error.
	 */
	public ValidationError getError() 
	{
		return error;
	}

	/**
	 * @see IWsValidator.
	 * Validates a file name.
	 * @param bean The bean to validate. It must contain the field 'fileName'.
	 * Validation rules:
	 * -Cannot be null
	 * -Cannot be ZeroLength
	 * -Must always conform to a regExpression pattern.
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		String fieldRef;
		String fieldName;
		String value;
		
		/* set the label and reference of the field to validate */
		fieldName = "common.file.name";
		fieldRef = "fileName";
		// A missing or null value is not rejected here. It is passed on, and isNull decides.
		value = bean.getString(fieldRef);
		
		/* validate as a string */
		StringValidator stringValidator = new StringValidator();
		stringValidator.setFieldName(fieldName);
		stringValidator.setValue(value);
	
		// All three checks run on the same validator, and hasError is read only after the last
		// one.
		stringValidator.isNull();
		stringValidator.isZeroLength();
		stringValidator.isNotInPattern(exts);
		
		/* Is there a validation error? */
		if(stringValidator.hasError()) 
		{
			error = stringValidator.getError();
			return false;
		}
		
		return true;
	}

	/**
	 * Initialization of class properties.
	 */
	private final void initialize() 
	{
		error = null;

		// These patterns are the defaults used by the no-argument constructor.
		exts = new String[]{ "?.jpg", "?.gif", "?.lnml"};
	}
	
	/**
	 * Class constructor.
	 */
	public WsFileNameValidator() 
	{
		initialize();
	}

	/**
	 * Class constructor.
	 * @param exts File extensions.  All file names must have one of these extension (f.exts) 
	 */
	public WsFileNameValidator(String[] exts) 
	{
		// this() runs initialize first. That clears error and sets the default patterns, which the
		// next line then replaces.
		this();
		// The caller's array is kept by reference, so later changes to it affect validation.
		this.exts = exts;
	}

}

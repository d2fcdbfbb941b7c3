package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.deletePointGroup() bean structure
 */
public class DeletePointGroupValidator extends DeviceMgmtValidator 
{

	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.deletePointGroup().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) 
	{
		String fieldRef;
		String fieldName;
		String value;

		/* grap fields */
		fieldName = "device.mgmt.point.group.name";
		fieldRef = "PointGroupNamePattern";
		
		// A missing element gets its own error key instead of the StringValidator null message.
		if(!bean.hasElement(fieldRef)) 
		{
			validationError = new ValidationError("pointGroupName.not.present", new Object[] {
					fieldName});
			return false;
		}

		/* validate as a string */
		value = bean.getString(fieldRef);
		StringValidator stringValidator = new StringValidator();
		stringValidator.setFieldName(fieldName);
		stringValidator.setFieldRef(fieldRef);
		stringValidator.setValue(value);
		
		stringValidator.isNull();
		stringValidator.isZeroLength();
		// The limits passed are 1 and 30 characters.
		stringValidator.lengthNotInLimits(1,30);
		// Letters, digits and underscore only. A space is rejected here.
		stringValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		
		if(stringValidator.hasError())
		{
			this.validationError = stringValidator.getError();
			return false;
		}

		/* grap fields */
		fieldName = "device.mgmt.point.group.display.name";
		fieldRef = "PointGroupDisplayNamePattern";
		// The display name is optional. When it is absent, the bean is valid once the name has
		// passed.
		if(!bean.hasElement(fieldRef))
		{
			return true;
		}
		
		/* validate as a string */
		value = bean.getString(fieldRef);
		// A fresh validator is created so the name checks leave no state behind.
		stringValidator = new StringValidator();
		stringValidator.setFieldName(fieldName);
		stringValidator.setFieldRef(fieldRef);
		stringValidator.setValue(value);
		
		stringValidator.isNull();
		stringValidator.isZeroLength();
		stringValidator.lengthNotInLimits(1,30);
		// This is the same set as for the name plus a space, so display names may contain spaces.
		stringValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");
		
		if(stringValidator.hasError()) 
		{
			this.validationError = stringValidator.getError();
			return false;
		}
		
		/* everything is OK, return true */
		return true;
	}
}

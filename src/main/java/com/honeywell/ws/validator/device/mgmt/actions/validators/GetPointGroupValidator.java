package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * @see DeviceMgmtValidator.
 * Use this class to validate the BAC.getPointGroup() bean structure
 */
public class GetPointGroupValidator extends DeviceMgmtValidator {

	/**
	 * Validates the bean.
	 * @param bean The bean to validate a structure of BAC.getPointGroup().
	 * @return true if valid, else false.
	 */
	public boolean validate(DynamicBean bean) {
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
		stringValidator.lengthNotInLimits(1,30);
		// These are the same name rules as in DeletePointGroupValidator. This action has no
		// display name check.
		stringValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		
		/* Is there a validation error? */
		if(stringValidator.hasError())
		{
			validationError = stringValidator.getError();
			return false;
		}

		/* everything is OK, return true */
		return true;
	}
}

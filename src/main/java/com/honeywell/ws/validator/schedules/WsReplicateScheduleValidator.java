/*
 * Validates a schedule replication request: a required scheduleName, a count, and at least one of
 * prefix or suffix. One StringValidator is reused for every field in turn. validate returns false
 * at the first field that reports an error and keeps that error for getError.
 */
package com.honeywell.ws.validator.schedules;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * 'WsReplicateScheduleValidator' object validates 'prefix' and 'suffix' is
 * present or not
 */

public class WsReplicateScheduleValidator implements IWsValidator
{
	/**
	 * Upper bound passed to the count range check; the lower bound is 1.
	 */
	private static final int REPLICATE_COUNT = 10;

	ValidationError validationError;

	public ValidationError getError()
	{
		return validationError;
	}

	public boolean validate(DynamicBean bean)
	{
		StringValidator field = new StringValidator();

		field.setFieldName("WsSchedulesMgmt.replicateSchedule.scheduleName");
		// scheduleName has no hasElement guard, so it is checked on every call.
		field.setValue(bean.getString("scheduleName"));
		field.isNull();
		field.isZeroLength();
		field.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");
		if (field.hasError())
		{
			validationError = field.getError();
			return false;
		}

		field.setFieldName("WsSchedulesMgmt.replicateSchedule.count");
		field.setFieldRef("count");
		field.setValue(bean.getString("count"));
		field.isNotInteger();
		// For example, a count of 11 or 0 is outside 1 to 10 and stops validation here.
		field.numberNotInLimits(1.0, REPLICATE_COUNT);
		if (field.hasError())
		{
			validationError = field.getError();
			return false;
		}

		// check for either Prefix or Suffix
		boolean atleastOneModifierPresent = false;
		// Prefix and suffix may both be given; each one that is present gets the same checks as
		// scheduleName.
		if (bean.hasElement("prefix"))
		{
			atleastOneModifierPresent = true;
			field.setFieldName("WsSchedulesMgmt.replicateSchedule.prefix");
			field.setFieldRef("prefix");
			field.setValue(bean.getString("prefix"));
			field.isNull();
			field.isZeroLength();
			field.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");

			if (field.hasError())
			{
				validationError = field.getError();
				return false;
			}
		}

		if (bean.hasElement("suffix"))
		{
			atleastOneModifierPresent = true;
			field.setFieldName("WsSchedulesMgmt.replicateSchedule.suffix");
			field.setFieldRef("suffix");
			field.setValue(bean.getString("suffix"));
			field.isNull();
			field.isZeroLength();
			field.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");

			if (field.hasError())
			{
				validationError = field.getError();
				return false;
			}
		}

		// Reached only when every present field passed. A bean with scheduleName and count but
		// neither prefix nor suffix fails here with the noPrefixSuffix error.
		if (!atleastOneModifierPresent)
		{
			validationError = new ValidationError(
					"WsSchedulesMgmt.replicate.noPrefixSuffix", new Object[]
					{"WsSchedulesMgmt.replicate.noPrefixSuffix"});

			return false;
		}

		if (validationError == null)
			return true;
		else
			return false;
	}

	private final void initialize()
	{
		validationError = null;
	}

	public WsReplicateScheduleValidator()
	{
		initialize();
	}
}

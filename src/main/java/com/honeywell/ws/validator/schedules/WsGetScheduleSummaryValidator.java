/*
 * Checks the two optional filter fields of a schedule summary request against a set of letters,
 * digits, space and asterisk. validate reuses one StringValidator for both fields, stops at the
 * first field that reports an error, and keeps that error for getError.
 */
package com.honeywell.ws.validator.schedules;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * creates WsGetScheduleSummaryValidator object. Validates
 * 'ScheduleDisplayNamePattern' and 'CurrentOccupancyState'
 */

public class WsGetScheduleSummaryValidator implements IWsValidator
{
	static final String SPACE = " ";
	static final String WILD_CARD_CHARS = "*";

	/**
	 * Set only when a check fails, and reset to null only by the constructor.
	 */
	ValidationError validationError;

	public ValidationError getError()
	{
		return validationError;
	}

	public boolean validate(DynamicBean bean)
	{
		StringValidator field = new StringValidator();

		// A field missing from the bean is skipped, so a bean with neither field passes.
		if (bean.hasElement("ScheduleDisplayNamePattern"))
		{
			field.setFieldName("WsSchedulesMgmt.schedulesSummary.ScheduleDisplayNamePattern");
			field.setValue(bean.getString("ScheduleDisplayNamePattern"));
			field.isNull();
			// The allowed set is letters and digits plus SPACE and WILD_CARD_CHARS, so a pattern
			// such as "Main *" passes this check.
			field.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321" + SPACE
					+ WILD_CARD_CHARS);
			if (field.hasError())
			{
				validationError = field.getError();
				return false;
			}

			// Resets the shared validator before it is reused for the next field.
			field.clearError();
		}

		if (bean.hasElement("CurrentOccupancyState"))
		{
			field.setFieldName("WsSchedulesMgmt.schedulesSummary.CurrentOccupancyState");
			field.setValue(bean.getString("CurrentOccupancyState"));
			field.isNull();
			field.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321" + SPACE
					+ WILD_CARD_CHARS);

			if (field.hasError())
			{
				validationError = field.getError();
				return false;
			}
			else
			{
				field.clearError();
			}
		}

		// The result follows the stored error field, not the last field checked.
		if (validationError == null)
			return true;
		else
			return false;
	}

	private final void initialize()
	{
		validationError = null;
	}

	public WsGetScheduleSummaryValidator()
	{
		initialize();
	}
}

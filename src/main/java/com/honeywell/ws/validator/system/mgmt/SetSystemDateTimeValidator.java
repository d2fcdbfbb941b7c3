/*
 * Validates the date and time parts of a set-system-time request. It joins the parts into strings
 * and checks them against fixed patterns, date first and then time. It returns false at the first
 * failure and keeps the error for getError.
 */
package com.honeywell.ws.validator.system.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class SetSystemDateTimeValidator implements IWsValidator
{
	private ValidationError error;

	public ValidationError getError()
	{
		return error;
	}

	public boolean validate(DynamicBean bean)
	{
		// system date
		String year = bean.getString("year");
		String month = bean.getString("month");
		String day = bean.getString("day");

		StringValidator finder = new StringValidator();
		finder.setFieldName("WsSystem.set.system.date");
		finder.setFieldRef("systemDate");
		// Joins the parts in month/day/year order to match MM/dd/yyyy. A missing part becomes the
		// text null in the joined string rather than a null value.
		finder.setValue(month + '/' + day + '/' + year);
		finder.isNull();
		finder.isZeroLength();
		finder.isInvalidDateTime("MM/dd/yyyy");
		if (finder.hasError())
		{
			error = finder.getError();
			return false;
		}
		else
		{
			finder.clearError();
		}

		// system time
		String hour = bean.getString("hour");
		String min = bean.getString("min");

		finder.setFieldName("WsSystem.set.system.time");
		finder.setFieldRef("systemTime");
		// Hour and minute are joined with a colon to match hh:mm.
		finder.setValue(hour + ':' + min);
		finder.isNull();
		finder.isZeroLength();
		finder.isInvalidDateTime("hh:mm");
		if (finder.hasError())
		{
			error = finder.getError();
			return false;
		}
		finder.clearError();

		return true;
	}

	private final void initialize()
	{
		error = null;
	}

	public SetSystemDateTimeValidator()
	{
		initialize();
	}
}

/*
 * Checks the parameters of an alarm-record query held in a DynamicBean, one field at a time in a
 * fixed order, and stops at the first field that fails. One StringValidator is reused for every
 * field. Each block points it at a new value and runs a chain of checks, then asks hasError. On
 * failure the block copies the validator's error into the error field and returns false.
 * StartIndex and EndIndex are checked whether or not they are present; every other field is
 * checked only when present. validate never sets error back to null, so a later successful call
 * leaves an earlier error in place.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Date;

public class GetAlarmRecordsValidator implements IWsValidator {

	/**
	 * Null until a validate call fails; it then holds the error of the first failing field only.
	 */
	protected ValidationError error = null;

	public ValidationError getError() {
		return error;
	}

	/**
	 * Returns true only if every block passes; when several fields are bad, the order of the
	 * blocks decides which error is reported.
	 */
	public boolean validate(DynamicBean param) {
		StringValidator vldtr = new StringValidator();
		String value;

		value = param.getString("StartIndex");
		vldtr.setFieldName("alarms.mgmt.StartIndex");
		vldtr.setFieldRef("startIndex");
		vldtr.setValue(value);

		// These checks run even when the value is null, unlike the fields from SortColumn on,
		// which are skipped when absent.
		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.isNotInteger();

		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}
		value = param.getString("EndIndex");
		vldtr.setFieldName("alarms.mgmt.EndIndex");
		vldtr.setFieldRef("endIndex");
		vldtr.setValue(value);

		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.isNotInteger();

		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}
		value = param.getString("SortColumn");
		// From here on, each field is skipped entirely when the bean has no value for it, so only
		// a present value must pass.
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.SortColumn");
			vldtr.setFieldRef("sortColumn");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			// The value is tested against this fixed list of column names by isInvalidValue.
			vldtr.isInvalidValue(new String[] { "sourceName", "messageText", "priority", "occuranceTime", "rtn", "ackState", "ackTime", "ackBy",
					"alarmDisplayName", "deviceDisplayName", "objectDisplayName", "channelDisplayName", "pointDisplayName", "isUserDefined" });

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("SortOrder");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.SortOrder");
			vldtr.setFieldRef("sortOrder");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.isInvalidValue(new String[] { "Descending", "Ascending" });

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("AckAlarmsOnly");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.AckAlarmsOnly");
			vldtr.setFieldRef("ackAlarmsOnly");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.isInvalidValue(new String[] { "True", "False" });

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("AckBy");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.AckBy");
			vldtr.setFieldRef("ackBy");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 30);
			// AckBy and UserId allow letters, digits and underscore; ChannelName also allows $,
			// DeviceName also allows $ and *, and DeviceType also allows $ and :.
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("ChannelName");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.channelName");
			vldtr.setFieldRef("channelName");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 30);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		// EndTime is checked before StartTime, so when both are present the comparison in the
		// StartTime block reads an EndTime that has already passed isNotLong.
		value = param.getString("EndTime");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.EndTime");
			vldtr.setFieldRef("endTime");
			vldtr.setValue(value);

			vldtr.isNotLong();

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
			
		}
		value = param.getString("StartTime");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.StartTime");
			vldtr.setFieldRef("startTime");
			vldtr.setValue(value);

			vldtr.isNotLong();

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
			
			// Compares the two instants: StartTime 2000 with EndTime 1000 fails, and equal values
			// pass. This runs only when both are present.
			if(param.getString("EndTime") != null && new Date(param.getLong("StartTime")).after(new Date(param.getLong("EndTime")))) {
				// The error names the pair by the FromDate and ToDate keys, not by the StartTime
				// and EndTime field names.
				error = new ValidationError("validation.start.date.is.after.end.date", new Object[]{"alarms.mgmt.FromDate", "alarms.mgmt.ToDate"});
				return false;
			}
			
			// Clears the shared validator's error state before it is pointed at DateFilterType.
			vldtr.clearError();
			
		}

		value = param.getString("DateFilterType");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.DateFilterType");
			vldtr.setFieldRef("dateFilterType");
			vldtr.setValue(value);

			// There is no isZeroLength call here; the 1 to 100 length limit is the only length
			// check on DateFilterType.
			vldtr.lengthNotInLimits(1, 100);
			vldtr.isInvalidValue(new String[] { "occuranceTime", "rtn", "ackTime" });

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}

		value = param.getString("DeviceName");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.deviceName");
			vldtr.setFieldRef("deviceName");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 50);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$*");

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("DeviceType");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.DeviceType");
			vldtr.setFieldRef("deviceType");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 30);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$:");

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("UserId");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.userId");
			vldtr.setFieldRef("userId");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 30);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}
		value = param.getString("Priority");
		if (value != null) {
			vldtr.setFieldName("alarms.mgmt.priority");
			vldtr.setFieldRef("priority");
			vldtr.setValue(value);

			vldtr.isZeroLength();
			vldtr.isNotInteger();
			// Priority must parse as an integer and lie within the bounds 1 and 10, so a value
			// such as 0 or 11 is reported here.
			vldtr.numberNotInLimits(1D, 10D);

			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}
		}

		// Reached only when no block returned false; error is left as it was.
		return true;

	}

}

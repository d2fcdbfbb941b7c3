/*
 * Checks the parameters of an alarm-configuration replication request held in a DynamicBean. It
 * first checks the alarm, point, classification, device, object and channel fields at top level,
 * then each entry of the devices sub-bean. A single StringValidator is reused for every value. The
 * first failing check stores its error in the error field and ends validation with false. prefix
 * and suffix are the only fields skipped when absent; all the others, and the devices bean itself,
 * are checked unconditionally.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class ReplicateAlarmCfgValidator implements IWsValidator {

	/**
	 * Null until a validate call fails; validate never resets it, so it can outlast a later
	 * successful call.
	 */
	protected ValidationError error = null;

	public ValidationError getError() {
		return error;
	}

	public boolean validate(DynamicBean param) {
		StringValidator vldtr = new StringValidator();
		String value;

		value = param.getString("alarmName");
		vldtr.setFieldName("alarms.mgmt.alarmName");
		vldtr.setFieldRef("alarmName");
		vldtr.setValue(value);

		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 100);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		value = param.getString("prefix");
		// prefix and suffix are skipped when absent; unlike the name fields, they allow a space
		// alongside letters, digits and underscore.
		if(value != null){		
		vldtr.setFieldName("alarms.mgmt.prefix");
		vldtr.setFieldRef("prefix");
		vldtr.setValue(value);

		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 30);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}
		}

		value = param.getString("suffix");
		if(value != null){
		vldtr.setFieldName("alarms.mgmt.suffix");
		vldtr.setFieldRef("suffix");
		vldtr.setValue(value);

		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 30);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}
		}
		

		value = param.getString("pointName");
		vldtr.setFieldName("alarms.mgmt.pointName");
		vldtr.setFieldRef("pointName");
		vldtr.setValue(value);

		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 100);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		value = param.getString("classification");
		vldtr.setFieldName("alarms.mgmt.classification");
		vldtr.setFieldRef("classification");
		vldtr.setValue(value);

		vldtr.isNull();
		// classification has no zero-length call: it must be one of the six listed names, with 1
		// to 100 as its length limit.
		vldtr.lengthNotInLimits(1, 100);
		vldtr.isInvalidValue(new String[] { "Setpoints",
				"ScheduleOccupancyState", "Dlc", "InvisiblePoints",
				"ControlPoints", "MonitoringPoints" });

		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		value = param.getString("deviceName");
		vldtr.setFieldName("alarms.mgmt.deviceName");
		vldtr.setFieldRef("deviceName");
		vldtr.setValue(value);

		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 50);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		value = param.getString("objectName");
		vldtr.setFieldName("alarms.mgmt.objectName");
		vldtr.setFieldRef("objectName");
		vldtr.setValue(value);

		vldtr.isNull();
		// objectName has no isZeroLength call and a length lower limit of 0, unlike deviceName and
		// channelName.
		vldtr.lengthNotInLimits(0, 50);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		value = param.getString("channelName");
		vldtr.setFieldName("alarms.mgmt.channelName");
		vldtr.setFieldRef("channelName");
		vldtr.setValue(value);

		vldtr.isNull();
		vldtr.isZeroLength();
		vldtr.lengthNotInLimits(1, 100);
		vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
		if (vldtr.hasError()) {
			error = vldtr.getError();
			return false;
		}

		// A missing or non-bean devices entry gets a fixed error key with no field attached.
		if (!param.isDynamicBean("devices")) {
			error = new ValidationError("alarms.mgmt.no.devices");
			return false;
		}

		DynamicBean devices = param.getDynamicBean("devices");
		// Each name in devices is read as a child bean carrying deviceName, objectName and
		// channelName; an empty devices bean skips the loop and passes.
		Iterator iter = devices.getNames().iterator();

		while (iter.hasNext()) {
			DynamicBean child = devices.getDynamicBean((String) iter.next());

			value = child.getString("deviceName");
			vldtr.setFieldName("alarms.mgmt.deviceName");
			vldtr.setFieldRef("deviceName");
			vldtr.setValue(value);

			// Child errors reuse the top-level field names and refs, so the error does not say
			// which child failed.
			vldtr.isNull();
			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 50);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
			// The first failing child ends the loop, and later children are not checked.
			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}

			value = child.getString("objectName");
			vldtr.setFieldName("alarms.mgmt.objectName");
			vldtr.setFieldRef("objectName");
			vldtr.setValue(value);

			vldtr.isNull();
			vldtr.lengthNotInLimits(0, 50);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}

			value = child.getString("channelName");
			vldtr.setFieldName("alarms.mgmt.channelName");
			vldtr.setFieldRef("channelName");
			vldtr.setValue(value);

			vldtr.isNull();
			vldtr.isZeroLength();
			vldtr.lengthNotInLimits(1, 100);
			vldtr.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
			if (vldtr.hasError()) {
				error = vldtr.getError();
				return false;
			}

		}

		// Reached only when the top-level fields and every child have passed.
		return true;

	}

}

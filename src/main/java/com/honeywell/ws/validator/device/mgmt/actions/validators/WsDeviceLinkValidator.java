/*
 * Validates a device link bean. The source and target device paths are checked first, then the
 * source and target point names, then an optional status. Each device path is checked in a helper
 * that reads deviceName, objectName and wsChannel.channelName through dotted keys under
 * "srcDevice" or "targetDevice". Any NullPointerException raised while reading or checking a field
 * becomes an error naming the path. The first failure stores its error in the inherited
 * validationError and returns false.
 */
package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/**
 * WsDeviceLinkValidator</br></br>
 * Validator class that validates WS Device Link(s) value(s).
 */
public class WsDeviceLinkValidator extends DeviceMgmtValidator 
{
	public WsDeviceLinkValidator() 
	{
		super();
	}

	/**
	 * Overriding of the base class validate abstact method.
	 * 
	 * @return boolean <b>true</b> if all field values in the bean are valid
	 */
	public boolean validate(DynamicBean bean) 
	{
		// This validator serves only the point and status fields. validateWsDevice builds its own.
		StringValidator fieldValidator = null;
		fieldValidator = new StringValidator();
		// srcDevice
		if (!validateWsDevice(bean, "srcDevice")) 
		{
			// If the source device fails, the target device and everything after it are not
			// examined.
			return false;
		}
		// targetDevice
		if (!validateWsDevice(bean, "targetDevice")) 
		{
			return false;
		}
		// srcPoint
		fieldValidator.setFieldName("device.mgmt.src.point"); // "Source Point name"
		// The source point must be 1–50 characters of letters, digits and underscore.
		fieldValidator.setFieldRef("srcPoint");
		fieldValidator.setValue(bean.getString("srcPoint"));
		fieldValidator.isNull();
		fieldValidator.allSpaces();
		fieldValidator.isZeroLength();
		fieldValidator.lengthNotInLimits(1, 50);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		// targetPoint
		fieldValidator.setFieldName("device.mgmt.target.point"); // "Target Point name"
		// The target point has the same rules as the source point.
		fieldValidator.setFieldRef("targetPoint");
		fieldValidator.setValue(bean.getString("targetPoint"));
		fieldValidator.isNull();
		fieldValidator.allSpaces();
		fieldValidator.isZeroLength();
		fieldValidator.lengthNotInLimits(1, 50);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		// status is optional; when present it must be one of the known link states
		if (bean.getString("status") != null) 
		{
			// The status value is read twice: once for the presence test and once as the value to
			// check. Only "unbound", "bound", "delete" and "unknown" are accepted.
			fieldValidator.setFieldName("device.mgmt.link.status"); // "Status"
			fieldValidator.setFieldRef("status");
			fieldValidator.setValue(bean.getString("status"));
			fieldValidator.isInvalidValue(new String[] { "unbound", "bound", "delete", "unknown" });
			if (fieldValidator.hasError()) 
			{
				validationError = fieldValidator.getError();
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates the device name, object name and channel name found under the
	 * given sub bean name (e.g. srcDevice or targetDevice).
	 */
	private final boolean validateWsDevice(DynamicBean bean, String subBeanName) 
	{
		// A separate validator is used for the device paths. It is shared across the three fields
		// of one sub-bean.
		StringValidator fieldValidator = null;
		fieldValidator = new StringValidator();
		try 
		{
			fieldValidator.setFieldName("device.mgmt." + subBeanName + ".deviceName"); // "Device name"
			fieldValidator.setFieldRef(subBeanName + "_deviceName");
			// The dotted key reads deviceName inside the sub-bean, for example
			// "srcDevice.deviceName".
			fieldValidator.setValue(bean.getString(subBeanName + ".deviceName"));
			fieldValidator.isNull();
			fieldValidator.allSpaces();
			fieldValidator.isZeroLength();
			fieldValidator.lengthNotInLimits(1, 50);
			fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

			if (fieldValidator.hasError()) 
			{
				validationError = fieldValidator.getError();
				return false;
			}
		} 
		catch (NullPointerException e) 
		{
			// Each of the three fields is wrapped separately, so the message names the exact path
			// that could not be read.
			validationError = new ValidationError("NullPointerException: '" + subBeanName
							   + ".deviceName' not found.");
			return false;
		}
		try 
		{
			fieldValidator.setFieldName("device.mgmt." + subBeanName + ".objectName"); // "Object name"
			fieldValidator.setFieldRef(subBeanName + "_objectName");
			fieldValidator.setValue(bean.getString(subBeanName + ".objectName"));
			fieldValidator.isNull();
			// An empty object name is allowed
			if (!fieldValidator.isZeroLength()) 
			{
				fieldValidator.allSpaces();
				fieldValidator.lengthNotInLimits(1, 50);
				fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
			} 
			else 
			{
				// Clearing the error stops the empty-length result from failing the field, which
				// is what makes an empty object name acceptable.
				fieldValidator.clearError();
			}
			if (fieldValidator.hasError()) 
			{
				validationError = fieldValidator.getError();
				return false;
			}
		} 
		catch (NullPointerException e) 
		{
			validationError = new ValidationError("NullPointerException: '" + subBeanName
							   + ".objectName' not found.");
			return false;
		}
		try 
		{
			fieldValidator.setFieldName("device.mgmt." + subBeanName + ".channelName"); // "Channel name"
			fieldValidator.setFieldRef(subBeanName + "_channelName");
			// The channel name sits one level deeper, under the wsChannel sub-bean, and is limited
			// to 30 characters instead of 50.
			fieldValidator.setValue(bean.getString(subBeanName + ".wsChannel.channelName"));
			fieldValidator.isNull();
			fieldValidator.allSpaces();
			fieldValidator.isZeroLength();
			fieldValidator.lengthNotInLimits(1, 30);
			fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
			if (fieldValidator.hasError()) 
			{
				validationError = fieldValidator.getError();
				return false;
			}
		} 
		catch (NullPointerException e) 
		{
			validationError = new ValidationError("NullPointerException: '" + subBeanName
							   + ".channel.channelName' not found.");
			return false;
		}
		return true;
	}
}

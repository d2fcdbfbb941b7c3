/*
 * Validates the link-facet fields of a device bean. ChannelName is always checked. When the
 * instance is built with forLinkablePoints set, OnDevice and Direction are required as well, and
 * RefChannelName, RefDeviceName and RefPointName are checked only when the bean holds them. Each
 * field goes through one shared StringValidator, which is pointed at the field by setting its
 * name, reference and value. A private helper then runs that field type's checks and copies any
 * error into the inherited validationError. The first failing field ends validation with false.
 */
package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.StringValidator;

/**
 * WsDeviceLinkFacetsValidator</br></br>
 * Validator class that validates WS Device link facets value(s).
 */
public class WsDeviceLinkFacetsValidator extends DeviceMgmtValidator 
{
	/**
	 * When false, only ChannelName is validated. It is fixed at construction.
	 */
	private boolean forLinkablePoints;

	/**
	* Default constructor
	*/
	public WsDeviceLinkFacetsValidator()
	{
		forLinkablePoints = false;
	}

	/**
	 * Constructor
	 */
	public WsDeviceLinkFacetsValidator(boolean forLinkablePoints)
	{
		this.forLinkablePoints = forLinkablePoints;
	}

	/**
	 * Overriding of the base class validate abstact method.
	 * 
	 * @return boolean <b>true</b> if all field values in the bean are valid
	 */
	public boolean validate(DynamicBean bean) 
	{
		StringValidator fieldValidator = null;
		// This single instance is reused for every field in the method. Each field sets its name,
		// reference and value before its checks run.
		fieldValidator = new StringValidator();
		// ChannelName
		fieldValidator.setFieldName("device.mgmt.channelName"); // "Channel Name"
		fieldValidator.setFieldRef("ChannelName");
		fieldValidator.setValue(bean.getString("ChannelName"));
		// ChannelName is required whatever the mode. It must be 1–30 characters drawn from
		// letters, digits and underscore.
		if (!validateChannelName(fieldValidator)) 
		{
			return false;
		}
			
		if (forLinkablePoints)
		{
			// OnDevice
			fieldValidator.setFieldName("device.mgmt.onDevice"); // "OnDevice (with pointName)"
			fieldValidator.setFieldRef("OnDevice");
			fieldValidator.setValue(bean.getString("OnDevice"));
			if (!validateDeviceName(fieldValidator)) 
			{
				return false;
			}
			
			// RefChannelName
			if (bean.hasElement("RefChannelName")) 
			{
				// The reference fields are optional. Once present, they get the same checks as the
				// matching required fields.
				fieldValidator.setFieldName("device.mgmt.refChannelName"); // "Reference Channel Name"
				fieldValidator.setFieldRef("RefChannelName");
				fieldValidator.setValue(bean.getString("RefChannelName"));
				if (!validateChannelName(fieldValidator)) 
				{
					return false;
				}
			}
			// RefDeviceName
			if (bean.hasElement("RefDeviceName")) 
			{
				fieldValidator.setFieldName("device.mgmt.refDeviceName"); // "Reference Device Name"
				fieldValidator.setFieldRef("RefDeviceName");
				fieldValidator.setValue(bean.getString("RefDeviceName"));
				if (!validateDeviceName(fieldValidator)) 
				{
					return false;
				}
			}
			// RefPointName
			if (bean.hasElement("RefPointName")) 
			{
				fieldValidator.setFieldName("device.mgmt.refPointName"); // "Reference Point Name"
				fieldValidator.setFieldRef("RefPointName");
				fieldValidator.setValue(bean.getString("RefPointName"));
				if (!validatePointName(fieldValidator)) 
				{
					return false;
				}
			}
			
			// Direction
			fieldValidator.setFieldName("device.mgmt.direction"); // "Direction"
			fieldValidator.setFieldRef("Direction");
			fieldValidator.setValue(bean.getString("Direction"));
			// Direction is required in linkable mode and must be one of "input" or "output".
			if (!validateDirection(fieldValidator)) 
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The helpers run their whole chain of checks, then look at hasError once. The last check
	 * allows letters, digits and underscore. A device name may be 1–50 characters long.
	 */
	private final boolean validateDeviceName(StringValidator fieldValidator) 
	{

		fieldValidator.isNull();
		fieldValidator.isZeroLength();
		fieldValidator.allSpaces();
		fieldValidator.lengthNotInLimits(1, 50);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		return true;
	}

	private final boolean validateObjectName(StringValidator fieldValidator) 
	{

		fieldValidator.isNull();
		fieldValidator.lengthNotInLimits(0, 50);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		return true;
	}

	/**
	 * This is the same chain as for device names, but with a 30-character upper limit.
	 */
	private final boolean validateChannelName(StringValidator fieldValidator) 
	{

		fieldValidator.isNull();
		fieldValidator.isZeroLength();
		fieldValidator.allSpaces();
		fieldValidator.lengthNotInLimits(1, 30);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");

		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		return true;
	}

	/**
	 * Point names follow the same rules as device names, including the 1–50 length range.
	 */
	private final boolean validatePointName(StringValidator fieldValidator) 
	{

		fieldValidator.isNull();
		fieldValidator.isZeroLength();
		fieldValidator.allSpaces();
		fieldValidator.lengthNotInLimits(1, 50);
		fieldValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
		if (fieldValidator.hasError())
		{
			validationError = fieldValidator.getError();
			return false;
		}
	return true;
	}


	/**
	 * Only a null check and membership in the given list are applied here. There is no length or
	 * character check.
	 */
	private final boolean validateDirection(StringValidator fieldValidator) 
	{
		fieldValidator.isNull();
		fieldValidator.isInvalidValue(new String[] { "input", "output" });
		if (fieldValidator.hasError()) 
		{
			validationError = fieldValidator.getError();
			return false;
		}
		return true;
	}
}

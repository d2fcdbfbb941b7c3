/*
 * Validates the optional filter fields of a VAV device summary request: device name, object name,
 * device type, balanced flag and user id are each checked only when the DynamicBean has that
 * element. The element keys come from public fields that initFields fills in the constructor. One
 * StringValidator is reused across fields. Any failure returns false at once with its error saved
 * for getError, so a field is checked only if every earlier present field passed, and a request
 * with none of these elements passes.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class GetVavDeviceSummaryValidator
    implements IWsValidator
{

    /**
     * Element keys looked up in the request. They are assigned in initFields, so they hold these
     * values only after construction, and being public and non-final they stay replaceable.
     */
    public String USER_ID;
    public String IS_BALANCED;
    public String DEVICE_TYPE;
    public String DEVICE_NAME;
    public String OBJECT_NAME;
    public String CHANNEL_NAME;
    protected ValidationError error;

    public GetVavDeviceSummaryValidator()
    {
        initFields();
    }

    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean db)
    {
        StringValidator sVal = new StringValidator();
        db.hasElement(CHANNEL_NAME);
        if (db.hasElement(DEVICE_NAME))
        {
            sVal.setFieldName("vav.device.name");
            sVal.setFieldRef(DEVICE_NAME);
            sVal.setValue(db.getString(DEVICE_NAME));
            sVal.isNull();
            sVal.isZeroLength();
            sVal.lengthNotInLimits(1, 50);
            sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            }
        }
        if (db.hasElement(OBJECT_NAME))
        {
            sVal.setFieldName("vav.object.name");
            sVal.setFieldRef(OBJECT_NAME);
            sVal.setValue(db.getString(OBJECT_NAME));
            sVal.isNull();
            // As in VavDeviceValidator, an object name may be empty: no zero-length check is made
            // and the lower length limit is 0.
            sVal.lengthNotInLimits(0, 50);
            sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            }
        }
        if (db.hasElement(DEVICE_TYPE))
        {
            sVal.setFieldName("vav.device.type");
            sVal.setFieldRef(DEVICE_TYPE);
            sVal.setValue(db.getString(DEVICE_TYPE));
            sVal.isNull();
            sVal.isZeroLength();
            sVal.lengthNotInLimits(1, 255);
            sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            }
        }
        if (db.hasElement(IS_BALANCED))
        {
            sVal.setFieldName("vav.balancing.is.balanced");
            sVal.setFieldRef(IS_BALANCED);
            sVal.setValue(db.getString(IS_BALANCED));
            sVal.isNull();
            // The balanced flag arrives as a string and must match one of these two words, rather
            // than being parsed as a boolean.
            String validVals[] = {
                "true", "false"
            };
            sVal.isInvalidValue(validVals);
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            }
        }
        if (db.hasElement(USER_ID))
        {
            sVal.setFieldName("vav.device.filter.userid");
            sVal.setFieldRef(USER_ID);
            sVal.setValue(db.getString(USER_ID));
            sVal.isNull();
            sVal.isZeroLength();
            // A user id of, say, 31 characters fails this limit, while device names allow up to
            // 50.
            sVal.lengthNotInLimits(1, 30);
            sVal.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (sVal.hasError())
            {
                error = sVal.getError();
                return false;
            }
        }
        return true;
    }

    private void initFields()
    {
        USER_ID = "userId";
        IS_BALANCED = "isBalanced";
        DEVICE_TYPE = "deviceType";
        DEVICE_NAME = "deviceName";
        OBJECT_NAME = "objectName";
        CHANNEL_NAME = "channelName";
    }
}

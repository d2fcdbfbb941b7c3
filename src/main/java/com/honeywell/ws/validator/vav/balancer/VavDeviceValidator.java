/*
 * Provides configurable validation of VAV balancing requests: subclasses set protected check flags
 * and then call validate. Validate tests each enabled field of the DynamicBean in a fixed order:
 * device name, object name, device type, channel name, balancing method, K-factor, actual flow,
 * then the maximum and minimum airflow setpoints. Name-like fields are checked for presence,
 * length and allowed characters, and numeric fields are parsed and range-checked. The first
 * failing field returns false and its error is kept for getError.
 */
package com.honeywell.ws.validator.vav.balancer;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

public class VavDeviceValidator
    implements IWsValidator
{

    /**
     * Each flag enables one field check. All start false and subclasses set them before
     * delegating; nothing here resets them, so a flag once set stays set on that instance.
     */
    protected boolean checkDeviceName;
    protected boolean checkObjectName;
    protected boolean checkDeviceType;
    protected boolean checkChannelName;
    protected boolean checkBalancingMethod;
    protected boolean checkKFactor;
    protected boolean checkActualFlow;
    protected boolean checkMaxAirFlowSetpoint;
    protected boolean checkMinAirFlowSetpoint;
    /**
     * Holds the error of the most recent failing validate; it is not cleared on success.
     */
    protected ValidationError error;

    /**
     * With every flag false, validate on a bare instance checks nothing and returns true.
     */
    public VavDeviceValidator()
    {
        checkDeviceName = false;
        checkObjectName = false;
        checkDeviceType = false;
        checkChannelName = false;
        checkBalancingMethod = false;
        checkKFactor = false;
        checkActualFlow = false;
        checkMaxAirFlowSetpoint = false;
        checkMinAirFlowSetpoint = false;
        error = null;
    }

    public ValidationError getError()
    {
        return error;
    }

    public boolean validate(DynamicBean dynbean)
    {
        // A new StringValidator is made for each call, and since each failure returns at once, a
        // field's checks run only after every earlier enabled field passed.
        StringValidator strValidator = new StringValidator();
        if (checkDeviceName)
        {
            strValidator.setFieldName("vav.device.name");
            strValidator.setFieldRef("deviceName");
            strValidator.setValue(dynbean.getString("deviceName"));
            strValidator.isNull();
            strValidator.isZeroLength();
            strValidator.lengthNotInLimits(1, 50);
            strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkObjectName)
        {
            strValidator.setFieldName("vav.object.name");
            strValidator.setFieldRef("objectName");
            strValidator.setValue(dynbean.getString("objectName"));
            strValidator.isNull();
            // The object name may be empty because there is no zero-length check and the lower
            // limit is 0, while 51 characters would fail.
            strValidator.lengthNotInLimits(0, 50);
            strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkDeviceType)
        {
            strValidator.setFieldName("vav.device.type");
            strValidator.setFieldRef("deviceType");
            strValidator.setValue(dynbean.getString("deviceType"));
            strValidator.isNull();
            strValidator.isZeroLength();
            strValidator.lengthNotInLimits(1, 255);
            strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkChannelName)
        {
            strValidator.setFieldName("vav.channel.name");
            strValidator.setFieldRef("channelName");
            // The value comes from the nested path channel.channelName, while the reported field
            // reference is the bare channelName.
            strValidator.setValue(dynbean.getString("channel.channelName"));
            strValidator.isNull();
            strValidator.isZeroLength();
            strValidator.lengthNotInLimits(1, 30);
            strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkBalancingMethod)
        {
            strValidator.setFieldName("vav.balancing.method");
            strValidator.setFieldRef("balancingMethod");
            // The balancing method must match one of the two listed values; unlike the name
            // fields, it gets no length or character checks.
            strValidator.setValue(dynbean.getString("balancingMethod"));
            strValidator.isNull();
            String sVals[] = {
                "MinMax", "KFactor"
            };
            strValidator.isInvalidValue(sVals);
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkKFactor)
        {
            strValidator.setFieldName("vav.kfactor");
            strValidator.setFieldRef("kFactor");
            strValidator.setValue(dynbean.getString("kFactor"));
            strValidator.isNull();
            // The string must parse as a number and fall within 0 to 32535; for example, 40000
            // exceeds the upper limit and fails, as would non-numeric text.
            strValidator.isNotDouble();
            strValidator.numberNotInLimits(0.0D, 32535D);
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkActualFlow)
        {
            strValidator.setFieldName("vav.actual.flow");
            strValidator.setFieldRef("actualFlow");
            strValidator.setValue(dynbean.getString("actualFlow"));
            strValidator.isNull();
            strValidator.isNotDouble();
            // Actual flow uses the same numeric checks and the same 0 to 32535 limits as the
            // K-factor.
            strValidator.numberNotInLimits(0.0D, 32535D);
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkMaxAirFlowSetpoint)
        {
            strValidator.setFieldName("vav.max.air.flow.setpoint");
            strValidator.setFieldRef("maxAirFlowSetpoint");
            strValidator.setValue(dynbean.getString("maxAirFlowSetpoint"));
            strValidator.isNull();
            strValidator.isNotDouble();
            // Each setpoint is range-checked on its own against 0 to 32535, and the two setpoints
            // are not compared with each other.
            strValidator.numberNotInLimits(0.0D, 32535D);
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        if (checkMinAirFlowSetpoint)
        {
            strValidator.setFieldName("vav.min.air.flow.setpoint");
            strValidator.setFieldRef("minAirFlowSetpoint");
            strValidator.setValue(dynbean.getString("minAirFlowSetpoint"));
            strValidator.isNull();
            strValidator.isNotDouble();
            strValidator.numberNotInLimits(0.0D, 32535D);
            if (strValidator.hasError())
            {
                error = strValidator.getError();
                return false;
            }
        }
        // Reached only when every enabled check passed.
        return true;
    }
}

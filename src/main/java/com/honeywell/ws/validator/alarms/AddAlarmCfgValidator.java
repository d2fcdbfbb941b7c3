/*
 * Validates an alarm configuration bean field by field, with thirteen boolean flags each switching
 * one block on or off. All flags start from the single value passed to the constructor, and
 * subclasses may set them directly before calling validate. The enabled blocks run in a fixed
 * order against one shared StringValidator, whose field name, reference and value are set again
 * for each field. The first failing block ends the call with its error stored for getError. The
 * last block reads pointType and, from it, checks numeric limits, an enum selection or a boolean
 * alarm value.
 */
package com.honeywell.ws.validator.alarms;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.ArrayList;
import java.util.Iterator;

public class AddAlarmCfgValidator implements IWsValidator
{
    protected ValidationError error;
    
    /**
     * Each flag enables the matching block in validate. They are protected so a subclass such as
     * DeleteAlarmCfgsValidator can switch on just the checks it needs.
     */
    protected boolean checkAlarmName;
    protected boolean checkAlarmDisplayName;
    protected boolean checkPriority;
    protected boolean checkIsEnabled;
    protected boolean checkIsUserDefined;
    protected boolean checkDescription;
    protected boolean checkPointClassification;
    protected boolean checkPointName;
    protected boolean checkPointType;
    protected boolean checkDeviceName;
    protected boolean checkObjectName;
    protected boolean checkCondition;
    protected boolean checkChannelName;
    
    public ValidationError getError()
    {
        return error;
    }

    /**
     * Returns true only when every enabled block passes. With all flags false it returns true
     * without reading the bean at all.
     */
    public boolean validate(DynamicBean bean)
    {
        StringValidator sv = new StringValidator();
        String name;
        
        // check alarm name
        if ( checkAlarmName )
        {
            name = "alarmName";
            sv.setFieldName("alarms.mgmt.alarmName");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // check optional fields if user included them, but don't require them
            if ( bean.getString(name) != null )
            {
                // When present, alarmName may be empty because the lower bound is 0, and it may
                // contain a dollar sign besides letters, digits and underscores.
                sv.lengthNotInLimits(0, 30);
                sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
            }
        }
        
        // check alarm display name
        if ( checkAlarmDisplayName )
        {
            name = "alarmDisplayName";
            sv.setFieldName("alarms.mgmt.alarmDisplayName");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // Display name is required, so null and empty both fail; up to 30 characters are
            // allowed, including spaces.
            sv.isNull();
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 30);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ "); // allow spaces
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check priority
        if ( checkPriority )
        {
            name = "priority";
            sv.setFieldName("alarms.mgmt.priority");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            sv.isNull();
            // Priority must be present, parse as an integer, and is then checked against the
            // limits 1 and 10.
            sv.isNotInteger();
            sv.numberNotInLimits( 1., 10.);
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check is enabled
        if ( checkIsEnabled )
        {
            name = "isEnabled";
            sv.setFieldName("alarms.mgmt.isEnabled");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            sv.isNull();
            // isEnabled is read as text, kept to 1 to 10 characters and must pass the boolean
            // check, so a missing field fails rather than falling back to a default.
            sv.lengthNotInLimits(1, 10);
            sv.isNotBoolean();
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
            
        // check is user defined
        if ( checkIsUserDefined )
        {
            // isUserDefined follows exactly the same rules as isEnabled.
            name = "isUserDefined";
            sv.setFieldName("alarms.mgmt.isUserDefined");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            sv.isNull();
            sv.lengthNotInLimits(1, 10);
            sv.isNotBoolean();
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check description
        if ( checkDescription )
        {
            name = "description";
            sv.setFieldName("alarms.mgmt.description");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // check optional field if provided
            if ( bean.getString(name) != null )
            {
                // A provided description may hold up to 255 characters, including spaces, hyphens,
                // underscores, periods, commas and percent signs.
                sv.lengthNotInLimits(0, 255);
                sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 -_.,%");
            
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
            }
        }
        
        // check classification
        if ( checkPointClassification )
        {
            name = "classification";
            sv.setFieldName("alarms.mgmt.classification");
            sv.setFieldRef(name);
            String val = bean.getString(name);
            
            // fall back to the alternative field name
            if ( val == null )
                val = bean.getString("pointClassification");
            
            // The value is required under the classification reference, so if neither
            // classification nor pointClassification is present, the null check fails.
            sv.setValue(val);
            sv.isNull();
            sv.lengthNotInLimits(1, 100);
            // Only the eight listed classification names are accepted.
            sv.isInvalidValue( new String[] { "DeviceInformation",
                                              "SensorCalibration",
                                              "Setpoints",
                                              "ScheduleOccupancyState",
                                              "Dlc",
                                              "InvisiblePoints",
                                              "ControlPoints",
                                              "MonitoringPoints" } );
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check point name
        if ( checkPointName )
        {
            name = "pointName";
            sv.setFieldName("alarms.mgmt.pointName");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // Point name is required: 1 to 50 letters, digits, underscores or dollar signs.
            sv.isNull();
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 50);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check point type
        if ( checkPointType )
        {
            name = "pointType";
            sv.setFieldName("alarms.mgmt.pointType");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            sv.isNull();
            sv.lengthNotInLimits(1, 100);
            // These six control types are also the only ones the condition block at the end
            // branches on.
            sv.isInvalidValue( new String[] { "control:NumericPoint",
                                              "control:EnumPoint",
                                              "control:BooleanPoint",
                                              "control:NumericWritable",
                                              "control:EnumWritable",
                                              "control:BooleanWritable" } );
            
            if (sv.hasError()) 
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check device name
        if ( checkDeviceName )
        {
            name = "deviceName";
            sv.setFieldName("alarms.mgmt.deviceName");
            sv.setFieldRef(name);            
            // Device name has the same required length and character rules as point name.
            sv.setValue(bean.getString(name));
            sv.isNull();
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 50);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check object name
        if ( checkObjectName )
        {
            name = "objectName";
            sv.setFieldName("alarms.mgmt.objectName");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // Unlike pointName and deviceName, objectName must be present but has no isZeroLength
            // check, so an empty string passes.
            sv.isNull();
            // object name may be zero-length
            sv.lengthNotInLimits(0, 50);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        // check channel name
        if ( checkChannelName )
        {
            name = "channelName";
            sv.setFieldName("alarms.mgmt.channelName");
            sv.setFieldRef(name);            
            sv.setValue(bean.getString(name));
            // Channel name is required, with 1 to 30 letters, digits, underscores or dollar signs.
            sv.isNull();
            sv.isZeroLength();
            sv.lengthNotInLimits(1, 30);
            sv.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_$");
            
            if (sv.hasError())
            {
                error = sv.getError();
                return false;
            }
        }
        
        String pointType;
        
        // check conditions
        if ( checkCondition )
        {
            // pointType is read again straight from the bean, whatever checkPointType is set to. A
            // type other than the six control types matches none of the three branches, and the
            // condition block passes.
            pointType = bean.getString("pointType");
            if ( pointType.equals("control:NumericPoint") ||
                 pointType.equals("control:NumericWritable") )
            {
                // handle high limit
                name = "highLimit";
                sv.setFieldName("alarms.mgmt.hihgLimit");
                sv.setFieldRef(name);            
                sv.setValue(bean.getString(name));
                sv.isNull();
                // Both limits must be present and parse as doubles before the two are compared.
                sv.isNotDouble();
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
                
                // handle low limit
                name = "lowLimit";
                sv.setFieldName("alarms.mgmt.lowLimit");
                sv.setFieldRef(name);            
                sv.setValue(bean.getString(name));
                sv.isNull();
                sv.isNotDouble();
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
                
                // make sure the high is not below the low
                if ( bean.getDouble("highLimit") < bean.getDouble("lowLimit") )
                {
                    // The error carries the alarmValues field name and reference plus both raw
                    // limit strings. For example, highLimit 10 with lowLimit 20 fails here, while
                    // equal limits pass because only a strict less-than is rejected.
                    error = new ValidationError("alarms.hilimit.less.lowlimit", 
                                                new Object[] {"alarms.mgmt.alarmValues", 
                                                              "alarmValues",
                                                              bean.getString("highLimit"), 
                                                              bean.getString("lowLimit")} );
                    return false;
                }
                
            }
            
            if ( pointType.equals("control:EnumPoint") ||
                 pointType.equals("control:EnumWritable") )
            {
                // only allow valid values
                name = "alarmValues";
                sv.setFieldName("alarms.mgmt.alarmValues");
                sv.setFieldRef(name);            
                // The selection is read through the dotted name alarmValues._selectedValue, and it
                // must be present, non-empty and at most 50 characters.
                sv.setValue(bean.getString(name + "._selectedValue"));
                sv.isNull();
                sv.isZeroLength();
                sv.lengthNotInLimits(1, 50);
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
                
                // the valid values are the names in the alarmValues bean,
                // apart from _selectedValue and _enumType
                DynamicBean av = bean.getDynamicBean(name);
                // Collects every name of the alarmValues bean except the two reserved ones, then
                // copies them into an array for isInvalidValue. For names _selectedValue,
                // _enumType, Low and High, the valid set is Low and High, so a selection of Medium
                // fails.
                ArrayList vs = new ArrayList();
                String temp;
                for ( Iterator i = av.getNames().iterator(); i.hasNext(); )
                {
                    temp = (String) i.next();
                    if ( ! temp.equals("_selectedValue") &&
                         ! temp.equals("_enumType") )
                         vs.add(temp);
                }
                String[] valid = new String[vs.size()];
                for ( int i = 0; i < valid.length; i ++ )
                {
                    valid[i] = (String) vs.get(i);
                }

                sv.isInvalidValue( valid );
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
            }
            
            // check the boolean value
            if ( pointType.equals("control:BooleanPoint") ||
                 pointType.equals("control:BooleanWritable") )
            {
                // Boolean points only need a non-empty alarmValue of up to 50 characters, and its
                // content is not compared against any list.
                name = "alarmValue";
                sv.setFieldName("alarms.mgmt.alarmValue");
                sv.setFieldRef(name);            
                sv.setValue(bean.getString(name));
                sv.isNull();
                sv.isZeroLength();
                sv.lengthNotInLimits(1, 50);
                
                if (sv.hasError())
                {
                    error = sv.getError();
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * The default constructor switches every check off, so validate passes any bean until flags
     * are set.
     */
    public AddAlarmCfgValidator() { this(false); }
    /**
     * Sets all thirteen flags to b. With true, every block runs, including the condition block.
     */
    public AddAlarmCfgValidator(boolean b)
    {
        checkAlarmName          = b;
        checkAlarmDisplayName   = b;
        checkPriority           = b;
        checkIsEnabled          = b;
        checkIsUserDefined      = b;
        checkDescription        = b;
        checkPointClassification = b;
        checkPointType          = b;
        checkCondition          = b;
        checkPointName          = b;
        checkDeviceName         = b;
        checkObjectName         = b;
        checkChannelName        = b;
    }
}

package com.honeywell.ws.alarms.mgmt.objects;

import com.honeywell.ws.common.objects.BWsPointClassification;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWsAlarmCfgSummary is a collection of alarm info on a point
 * 
 */
public class BWsAlarmCfgSummary extends BStruct {

    /*-
    class BWsAlarmCfgSummary
    {
        properties
        {
            alarmName :  String 
            alarmDisplayName :  String
            isUserDefined : boolean
            channelName : String
            channelDisplayName : String
            deviceName : String
            deviceDisplayName : String 
            deviceType : String
            objectName : String
            pointName : String
            pointDisplayName : String
            pointClassification : BWsPointClassification
            priority : int
            isEnabled : boolean
        }
    }
    -*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "alarmName"

  /**
   * Slot for the {@code alarmName} property.
   * @see #getAlarmName
   * @see #setAlarmName
   */
  public static final Property alarmName = newProperty(0, "", null);

  /**
   * Get the {@code alarmName} property.
   * @see #alarmName
   */
  public String getAlarmName() { return getString(alarmName); }

  /**
   * Set the {@code alarmName} property.
   * @see #alarmName
   */
  public void setAlarmName(String v) { setString(alarmName, v, null); }

  //endregion Property "alarmName"

  //region Property "alarmDisplayName"

  /**
   * Slot for the {@code alarmDisplayName} property.
   * @see #getAlarmDisplayName
   * @see #setAlarmDisplayName
   */
  public static final Property alarmDisplayName = newProperty(0, "", null);

  /**
   * Get the {@code alarmDisplayName} property.
   * @see #alarmDisplayName
   */
  public String getAlarmDisplayName() { return getString(alarmDisplayName); }

  /**
   * Set the {@code alarmDisplayName} property.
   * @see #alarmDisplayName
   */
  public void setAlarmDisplayName(String v) { setString(alarmDisplayName, v, null); }

  //endregion Property "alarmDisplayName"

  //region Property "isUserDefined"

  /**
   * Slot for the {@code isUserDefined} property.
   * @see #getIsUserDefined
   * @see #setIsUserDefined
   */
  public static final Property isUserDefined = newProperty(0, true, null);

  /**
   * Get the {@code isUserDefined} property.
   * @see #isUserDefined
   */
  public boolean getIsUserDefined() { return getBoolean(isUserDefined); }

  /**
   * Set the {@code isUserDefined} property.
   * @see #isUserDefined
   */
  public void setIsUserDefined(boolean v) { setBoolean(isUserDefined, v, null); }

  //endregion Property "isUserDefined"

  //region Property "channelName"

  /**
   * Slot for the {@code channelName} property.
   * @see #getChannelName
   * @see #setChannelName
   */
  public static final Property channelName = newProperty(0, "", null);

  /**
   * Get the {@code channelName} property.
   * @see #channelName
   */
  public String getChannelName() { return getString(channelName); }

  /**
   * Set the {@code channelName} property.
   * @see #channelName
   */
  public void setChannelName(String v) { setString(channelName, v, null); }

  //endregion Property "channelName"

  //region Property "channelDisplayName"

  /**
   * Slot for the {@code channelDisplayName} property.
   * @see #getChannelDisplayName
   * @see #setChannelDisplayName
   */
  public static final Property channelDisplayName = newProperty(0, "", null);

  /**
   * Get the {@code channelDisplayName} property.
   * @see #channelDisplayName
   */
  public String getChannelDisplayName() { return getString(channelDisplayName); }

  /**
   * Set the {@code channelDisplayName} property.
   * @see #channelDisplayName
   */
  public void setChannelDisplayName(String v) { setString(channelDisplayName, v, null); }

  //endregion Property "channelDisplayName"

  //region Property "deviceName"

  /**
   * Slot for the {@code deviceName} property.
   * @see #getDeviceName
   * @see #setDeviceName
   */
  public static final Property deviceName = newProperty(0, "", null);

  /**
   * Get the {@code deviceName} property.
   * @see #deviceName
   */
  public String getDeviceName() { return getString(deviceName); }

  /**
   * Set the {@code deviceName} property.
   * @see #deviceName
   */
  public void setDeviceName(String v) { setString(deviceName, v, null); }

  //endregion Property "deviceName"

  //region Property "deviceDisplayName"

  /**
   * Slot for the {@code deviceDisplayName} property.
   * @see #getDeviceDisplayName
   * @see #setDeviceDisplayName
   */
  public static final Property deviceDisplayName = newProperty(0, "", null);

  /**
   * Get the {@code deviceDisplayName} property.
   * @see #deviceDisplayName
   */
  public String getDeviceDisplayName() { return getString(deviceDisplayName); }

  /**
   * Set the {@code deviceDisplayName} property.
   * @see #deviceDisplayName
   */
  public void setDeviceDisplayName(String v) { setString(deviceDisplayName, v, null); }

  //endregion Property "deviceDisplayName"

  //region Property "deviceType"

  /**
   * Slot for the {@code deviceType} property.
   * @see #getDeviceType
   * @see #setDeviceType
   */
  public static final Property deviceType = newProperty(0, "", null);

  /**
   * Get the {@code deviceType} property.
   * @see #deviceType
   */
  public String getDeviceType() { return getString(deviceType); }

  /**
   * Set the {@code deviceType} property.
   * @see #deviceType
   */
  public void setDeviceType(String v) { setString(deviceType, v, null); }

  //endregion Property "deviceType"

  //region Property "objectName"

  /**
   * Slot for the {@code objectName} property.
   * @see #getObjectName
   * @see #setObjectName
   */
  public static final Property objectName = newProperty(0, "", null);

  /**
   * Get the {@code objectName} property.
   * @see #objectName
   */
  public String getObjectName() { return getString(objectName); }

  /**
   * Set the {@code objectName} property.
   * @see #objectName
   */
  public void setObjectName(String v) { setString(objectName, v, null); }

  //endregion Property "objectName"

  //region Property "pointName"

  /**
   * Slot for the {@code pointName} property.
   * @see #getPointName
   * @see #setPointName
   */
  public static final Property pointName = newProperty(0, "", null);

  /**
   * Get the {@code pointName} property.
   * @see #pointName
   */
  public String getPointName() { return getString(pointName); }

  /**
   * Set the {@code pointName} property.
   * @see #pointName
   */
  public void setPointName(String v) { setString(pointName, v, null); }

  //endregion Property "pointName"

  //region Property "pointDisplayName"

  /**
   * Slot for the {@code pointDisplayName} property.
   * @see #getPointDisplayName
   * @see #setPointDisplayName
   */
  public static final Property pointDisplayName = newProperty(0, "", null);

  /**
   * Get the {@code pointDisplayName} property.
   * @see #pointDisplayName
   */
  public String getPointDisplayName() { return getString(pointDisplayName); }

  /**
   * Set the {@code pointDisplayName} property.
   * @see #pointDisplayName
   */
  public void setPointDisplayName(String v) { setString(pointDisplayName, v, null); }

  //endregion Property "pointDisplayName"

  //region Property "pointClassification"

  /**
   * Slot for the {@code pointClassification} property.
   * @see #getPointClassification
   * @see #setPointClassification
   */
  public static final Property pointClassification = newProperty(0, BWsPointClassification.MonitoringPoints, null);

  /**
   * Get the {@code pointClassification} property.
   * @see #pointClassification
   */
  public BWsPointClassification getPointClassification() { return (BWsPointClassification)get(pointClassification); }

  /**
   * Set the {@code pointClassification} property.
   * @see #pointClassification
   */
  public void setPointClassification(BWsPointClassification v) { set(pointClassification, v, null); }

  //endregion Property "pointClassification"

  //region Property "priority"

  /**
   * Slot for the {@code priority} property.
   * @see #getPriority
   * @see #setPriority
   */
  public static final Property priority = newProperty(0, 1, null);

  /**
   * Get the {@code priority} property.
   * @see #priority
   */
  public int getPriority() { return getInt(priority); }

  /**
   * Set the {@code priority} property.
   * @see #priority
   */
  public void setPriority(int v) { setInt(priority, v, null); }

  //endregion Property "priority"

  //region Property "isEnabled"

  /**
   * Slot for the {@code isEnabled} property.
   * @see #getIsEnabled
   * @see #setIsEnabled
   */
  public static final Property isEnabled = newProperty(0, true, null);

  /**
   * Get the {@code isEnabled} property.
   * @see #isEnabled
   */
  public boolean getIsEnabled() { return getBoolean(isEnabled); }

  /**
   * Set the {@code isEnabled} property.
   * @see #isEnabled
   */
  public void setIsEnabled(boolean v) { setBoolean(isEnabled, v, null); }

  //endregion Property "isEnabled"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * Every property starts at a fixed default, so a summary nobody has filled in still reads as a
   * complete record rather than nulls. All name and display-name strings start empty.
   * isUserDefined and isEnabled both start true, priority starts at 1, and pointClassification
   * starts at MonitoringPoints. A caller that fills in only the names therefore produces an
   * enabled, user-defined, priority 1 monitoring-point alarm. Nothing in this class checks that
   * priority stays within any range or that a display name matches its name. Both are stored
   * exactly as given. Because this is a BStruct, the summary is a value held inside its parent
   * rather than a standalone component. The block between the BEGIN and END markers is regenerated
   * from the declaration comment above it, so new or changed properties belong in that
   * declaration.
   */
  public static final Type TYPE = Sys.loadType(BWsAlarmCfgSummary.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}

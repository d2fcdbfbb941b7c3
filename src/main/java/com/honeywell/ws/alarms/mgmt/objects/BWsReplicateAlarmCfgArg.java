package com.honeywell.ws.alarms.mgmt.objects;

import com.honeywell.ws.common.objects.BWsPoint;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BWsReplicateAlarmCfgArg class holds the arguments for replicating
 * an alarm configuration to a set of devices.
 *
 */

public class BWsReplicateAlarmCfgArg extends BComponent {

   /*-
class BWsReplicateAlarmCfgArg 
{
    properties
    {
        alarmName : String
        alarmPoint : BWsPoint
		prefix : String
		suffix : String
        devices : BVector
    }
}
-*/

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------+*/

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

  //region Property "alarmPoint"

  /**
   * Slot for the {@code alarmPoint} property.
   * @see #getAlarmPoint
   * @see #setAlarmPoint
   */
  public static final Property alarmPoint = newProperty(0, new BWsPoint(), null);

  /**
   * Get the {@code alarmPoint} property.
   * @see #alarmPoint
   */
  public BWsPoint getAlarmPoint() { return (BWsPoint)get(alarmPoint); }

  /**
   * Set the {@code alarmPoint} property.
   * @see #alarmPoint
   */
  public void setAlarmPoint(BWsPoint v) { set(alarmPoint, v, null); }

  //endregion Property "alarmPoint"

  //region Property "prefix"

  /**
   * Slot for the {@code prefix} property.
   * @see #getPrefix
   * @see #setPrefix
   */
  public static final Property prefix = newProperty(0, "", null);

  /**
   * Get the {@code prefix} property.
   * @see #prefix
   */
  public String getPrefix() { return getString(prefix); }

  /**
   * Set the {@code prefix} property.
   * @see #prefix
   */
  public void setPrefix(String v) { setString(prefix, v, null); }

  //endregion Property "prefix"
  
  //region Property "suffix"

  /**
   * Slot for the {@code suffix} property.
   * @see #getSuffix
   * @see #setSuffix
   */
  public static final Property suffix = newProperty(0, "", null);

  /**
   * Get the {@code suffix} property.
   * @see #suffix
   */
  public String getSuffix() { return getString(suffix); }

  /**
   * Set the {@code suffix} property.
   * @see #suffix
   */
  public void setSuffix(String v) { setString(suffix, v, null); }

  //endregion Property "suffix"

  //region Property "devices"

  /**
   * Slot for the {@code devices} property.
   * @see #getDevices
   * @see #setDevices
   */
  public static final Property devices = newProperty(0, new BVector(), null);

  /**
   * Get the {@code devices} property.
   * @see #devices
   */
  public BVector getDevices() { return (BVector)get(devices); }

  /**
   * Set the {@code devices} property.
   * @see #devices
   */
  public void setDevices(BVector v) { set(devices, v, null); }

  //endregion Property "devices"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  /**
   * This object only carries arguments and validates nothing. An empty alarmName, prefix, suffix
   * or devices vector is passed on exactly as stored. By default alarmPoint is a fresh BWsPoint,
   * prefix and suffix are empty strings, and devices is an empty BVector. The declaration fixes no
   * element type for devices, so nothing here stops a caller from adding values that the consumer
   * does not expect. This is a component rather than a struct, so it can be handed around as a
   * whole argument object.
   */
  public static final Type TYPE = Sys.loadType(BWsReplicateAlarmCfgArg.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}

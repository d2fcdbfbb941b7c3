/*
 * Niagara struct describing a remote schedule: the appliance name, the schedule's name and display
 * name, its type spec, and a remote slot path. Every slot is a String defaulting to empty except
 * the type spec, which starts as BTypeSpec.DEFAULT, and every setter passes a null context.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Struct providing context information about a remote schedule.
 */
public class BRemoteScheduleInfo extends BStruct
{

  // properties
  public String getApplianceName() { return getString(applianceName); }
  public void setApplianceName(String name) { setString(applianceName, name, null); }
  public static final Property applianceName = newProperty(0, "", null);

  public String getScheduleName() { return getString(scheduleName); }
  /**
   * Name and display name are separate slots, so setting one leaves the other unchanged.
   */
  public void setScheduleName(String name) { setString(scheduleName, name, null); }
  public static final Property scheduleName = newProperty(0, "", null);

  public String getScheduleDisplayName() { return getString(scheduleDisplayName); }
  public void setScheduleDisplayName(String displayName) { setString(scheduleDisplayName, displayName, null); }
  public static final Property scheduleDisplayName = newProperty(0, "", null);

  public BTypeSpec getScheduleTypeSpec() { return (BTypeSpec)get(scheduleTypeSpec); }
  public void setScheduleTypeSpec(BTypeSpec typeSpec) { set(scheduleTypeSpec, typeSpec, null); }
  /**
   * Holds the schedule's type as a BTypeSpec rather than a String, so the getter casts the raw
   * slot value.
   */
  public static final Property scheduleTypeSpec = newProperty(0, BTypeSpec.DEFAULT, null);

  public String getRemoteSlotPath() { return getString(remoteSlotPath); }
  public void setRemoteSlotPath(String slot) { setString(remoteSlotPath, slot, null); }
  public static final Property remoteSlotPath = newProperty(0, "", null);

  // end Properties

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRemoteScheduleInfo.class);

}

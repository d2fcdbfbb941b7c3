/*
 * Niagara struct carrying an appliance's old and new name, plus a flag saying whether the rename
 * comes from a scheduled call. Callers fill it through the setters and read it through the
 * getters, and each getter/setter pair is backed by one static Property slot.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct describing a change of an appliance name.
 */
public class BApplianceNameChangeInfo extends BStruct
{
  // properties
  public String getOldName() { return getString(oldName); }
  public void setOldName(String old) { setString(oldName, old, null); }
  public static final Property oldName = newProperty(0, "", null);

  public String getNewName() { return getString(newName); }
  /**
   * The parameter hides the static newName Property, so the class-qualified name is needed to pass
   * the slot rather than the String.
   */
  public void setNewName(String newName) { setString(BApplianceNameChangeInfo.newName, newName, null); }
  public static final Property newName = newProperty(0, "", null);

  public boolean getIsScheduledCall() { return getBoolean(isScheduledCall); }
  public void setIsScheduledCall(boolean isScheduled) { setBoolean(isScheduledCall, isScheduled, null); }
  public static final Property isScheduledCall = newProperty(0, false, null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BApplianceNameChangeInfo.class);
}

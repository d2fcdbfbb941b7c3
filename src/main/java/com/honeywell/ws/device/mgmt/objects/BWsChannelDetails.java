/*
 * Extends the shared channel object with three slot-backed values: a logical address string and
 * two booleans, resolve and enabled. Each getter reads its slot through the Baja property API, and
 * each setter writes it with a null context.
 */
package com.honeywell.ws.device.mgmt.objects;

import com.honeywell.ws.common.objects.BWsChannel;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsChannelDetails extends BWsChannel
{

  // Properties
  public String getLogicalAddress() { return getString(logicalAddress); }
  public void setLogicalAddress(String v) { setString(logicalAddress, v, null); }
  /**
   * A flags value of 0 declares the slot with no special flags; the logical address starts as the
   * empty string.
   */
  public static final Property logicalAddress = newProperty(0, "", null);

  public boolean getResolve() { return getBoolean(resolve); }
  public void setResolve(boolean v) { setBoolean(resolve, v, null); }
  public static final Property resolve = newProperty(0, false, null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  /**
   * Both flags start false until a setter changes them.
   */
  public static final Property enabled = newProperty(0, false, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsChannelDetails.class);

}

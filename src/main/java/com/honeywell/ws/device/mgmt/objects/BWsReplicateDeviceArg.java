/*
 * Bundles a source device's details with a count and a name prefix and suffix in one struct. Each
 * getter reads its slot, and each setter writes it with a null context. A new argument starts with
 * default device details, a count of 1 and an empty prefix and suffix.
 */
package com.honeywell.ws.device.mgmt.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsReplicateDeviceArg extends BStruct
{
  // Properties
  public BWsDeviceDetails getSrcDevice() { return (BWsDeviceDetails)get(srcDevice); }
  public void setSrcDevice(BWsDeviceDetails v) { set(srcDevice, v, null); }
  public static final Property srcDevice = newProperty(0, new BWsDeviceDetails(), null);

  public int getCount() { return getInt(count); }
  public void setCount(int v) { setInt(count, v, null); }
  /**
   * The count defaults to 1, and setCount takes any int, including zero or a negative value,
   * without a check here.
   */
  public static final Property count = newProperty(0, 1, null);

  public String getPrefix() { return getString(prefix); }
  public void setPrefix(String v) { setString(prefix, v, null); }
  public static final Property prefix = newProperty(0, "", null);

  public String getSuffix() { return getString(suffix); }
  public void setSuffix(String v) { setString(suffix, v, null); }
  /**
   * An empty suffix, like an empty prefix, is simply a stored empty string.
   */
  public static final Property suffix = newProperty(0, "", null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsReplicateDeviceArg.class);
}

/*
 * Stand-in for the station framework: a link between network variables of two LON devices, as
 * network management sees it. Devices are named "<device>" or "<device>.<object>".
 */
package com.tridium.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLinkEntry extends BStruct
{
  public static final Property linkStatus = newProperty(0, BLinkStatus.unbound, null);
  public static final Property hubDevice = newProperty(0, "", null);
  public static final Property hubNv = newProperty(0, "", null);
  public static final Property targetDevice = newProperty(0, "", null);
  public static final Property targetNv = newProperty(0, "", null);
  public static final Property proxy = newProperty(0, false, null);

  public BLinkEntry() {}

  public BLinkEntry(String hub, String hubNvName, String target, String targetNvName)
  {
    setString(hubDevice, hub, null);
    setString(hubNv, hubNvName, null);
    setString(targetDevice, target, null);
    setString(targetNv, targetNvName, null);
  }

  public BLinkStatus getLinkStatus() { return (BLinkStatus) get(linkStatus); }
  public void setLinkStatus(BLinkStatus v) { set(linkStatus, v, null); }
  public String getHubDevice() { return getString(hubDevice); }
  public String getHubNv() { return getString(hubNv); }
  public String getTargetDevice() { return getString(targetDevice); }
  public String getTargetNv() { return getString(targetNv); }
  public boolean isProxy() { return getBoolean(proxy); }

  /** Whether it joins the same network variables as the other entry. */
  public boolean sameLink(BLinkEntry o)
  {
    return getHubDevice().equals(o.getHubDevice()) && getHubNv().equals(o.getHubNv())
      && getTargetDevice().equals(o.getTargetDevice()) && getTargetNv().equals(o.getTargetNv());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinkEntry.class);
}

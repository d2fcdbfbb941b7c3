/*
 * Stand-in for the station framework: the settings of a station's connection to a remote station
 * (port, credentials, retry period); kept only, as remote stations are reached in-process.
 */
package com.tridium.nd;

import javax.baja.security.BPassword;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BClientConnection extends BStruct
{
  public static final Property port = newProperty(0, 1911, null);
  public static final Property username = newProperty(0, "", null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);
  public static final Property retryPeriod = newProperty(0, BRelTime.makeSeconds(15), null);

  public int getPort() { return getInt(port); }
  public void setPort(int v) { setInt(port, v, null); }
  public void setUsername(String v) { setString(username, v, null); }
  public void setPassword(BPassword v) { set(password, v, null); }
  public BRelTime getRetryPeriod() { return (BRelTime) get(retryPeriod); }
  public void setRetryPeriod(BRelTime v) { set(retryPeriod, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BClientConnection.class);
}

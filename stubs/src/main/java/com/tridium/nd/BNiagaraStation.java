/*
 * Stand-in for the station framework: a remote station of the station network (a device of the
 * NiagaraNetwork). It reaches the station of this JVM whose station name is its own name (see
 * StationRegistry): a ping finds whether it runs (status, health), its proxy points read and
 * invoke the remote components, its users extension syncs users. The address and the client
 * connection settings are kept; no socket is opened.
 */
package com.tridium.nd;

import com.tridium.nd.history.BNiagaraHistoryDeviceExt;
import com.tridium.nd.schedule.BNiagaraScheduleDeviceExt;
import com.tridium.nd.user.BNiagaraUserDeviceExt;
import com.tridium.sys.StationRegistry;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.driver.BDevice;
import javax.baja.driver.ping.BPingHealth;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraStation extends BDevice
{
  public static final Property address = newProperty(0, BOrd.NULL, null);
  public static final Property clientConnection = newProperty(0, new BClientConnection(), null);
  public static final Property health = newProperty(1, new BPingHealth(), null);
  public static final Property alarmSourceInfo = newProperty(0, new BAlarmSourceInfo(), null);
  public static final Property points = newProperty(0, new BPointDeviceExt(), null);
  public static final Property users = newProperty(0, new BNiagaraUserDeviceExt(), null);
  public static final Property histories = newProperty(0, new BNiagaraHistoryDeviceExt(), null);
  public static final Property schedules = newProperty(0, new BNiagaraScheduleDeviceExt(), null);

  public BOrd getAddress() { return (BOrd) get(address); }
  public void setAddress(BOrd v) { set(address, v, null); }
  public BClientConnection getClientConnection() { return (BClientConnection) get(clientConnection); }
  public BPingHealth getHealth() { return (BPingHealth) get(health); }
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo) get(alarmSourceInfo); }
  public BPointDeviceExt getPoints() { return (BPointDeviceExt) get(points); }
  public BNiagaraUserDeviceExt getUsers() { return (BNiagaraUserDeviceExt) get(users); }
  public BNiagaraHistoryDeviceExt getHistories() { return (BNiagaraHistoryDeviceExt) get(histories); }
  public BNiagaraScheduleDeviceExt getSchedules() { return (BNiagaraScheduleDeviceExt) get(schedules); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  /** The remote station's name: this station's name in the network. */
  public String getStationName() { return getName(); }

  public Type getNetworkType() { return BNiagaraNetwork.TYPE; }

  /** Asks the remote station whether it runs (status and health); one that runs gets the users this station syncs out. */
  public void doPing()
  {
    boolean ok = true;
    try { call("ping", "", "", ""); }
    catch (BajaRuntimeException e) { ok = false; }
    BStatus s = ok ? BStatus.ok : BStatus.make(BStatus.DOWN);
    if (!s.equals(getStatus())) setStatus(s);
    getHealth().pinged(ok);
    if (ok) getUsers().syncOut();
  }

  /** Whether the remote station runs and this station is enabled. */
  public boolean isReachable() { return getEnabled() && StationRegistry.lookup(getName()) != null; }

  /** Calls the remote station (see StationServer); a BajaRuntimeException when it does not run or the call fails there. */
  public String call(String op, String target, String name, String value)
  {
    StationRegistry.Endpoint e = getEnabled() ? StationRegistry.lookup(getName()) : null;
    if (e == null) throw new BajaRuntimeException("station " + getName() + " does not run");
    try
    {
      return e.call(op, target, name, value);
    }
    catch (IllegalStateException x)
    {
      throw new BajaRuntimeException(x.getMessage());
    }
  }

  /** Invokes the action of the remote component at the ord; the argument and the result cross as copies. */
  public BValue invokeRemote(String ord, String action, BValue arg)
  {
    String r = call("invoke", ord, action, arg == null ? "" : StationServer.encode(arg));
    return r.isEmpty() ? null : StationServer.decode(r);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}

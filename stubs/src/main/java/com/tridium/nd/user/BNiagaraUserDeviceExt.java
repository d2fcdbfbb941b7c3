/*
 * Stand-in for the station framework: the users extension of a remote station. Sync out: while
 * syncOutEnabled, each user added to, changed in or renamed in this station's UserService is sent
 * to the remote station, each one removed is removed there, and all are sent again on each ping
 * that finds it running. Sync in: a station takes the users sent by a remote station only while its
 * own extension for that station has syncInEnabled; a user it has is updated property by property,
 * so only what differs changes.
 */
package com.tridium.nd.user;

import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.StationServer;

import javax.baja.driver.BDeviceExt;
import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.user.BUser;
import javax.baja.user.BUserEvent;
import javax.baja.user.BUserService;

public class BNiagaraUserDeviceExt extends BDeviceExt
{
  public static final Property syncInEnabled = newProperty(0, false, null);
  public static final Property syncOutEnabled = newProperty(0, false, null);
  public static final Property syncStrategy = newProperty(0, BUserSyncStrategy.useDefaultPrototype, null);

  public boolean getSyncInEnabled() { return getBoolean(syncInEnabled); }
  public void setSyncInEnabled(boolean v) { setBoolean(syncInEnabled, v, null); }
  public boolean getSyncOutEnabled() { return getBoolean(syncOutEnabled); }
  public void setSyncOutEnabled(boolean v) { setBoolean(syncOutEnabled, v, null); }
  public void setSyncStrategy(BUserSyncStrategy v) { set(syncStrategy, v, null); }

  public void started() { if (Sys.isStationStarted()) events.subscribe(service()); }
  public void stationStarted() { events.subscribe(service()); }
  public void stopped() { events.unsubscribeAll(); }

  public void changed(Property p, Context cx) { if (p == syncOutEnabled) syncOut(); }

  /** Sends every user of this station to the remote station, when syncing out. */
  public void syncOut()
  {
    if (!getSyncOutEnabled()) return;
    for (BUser u : service().getUsers()) send("syncUser", u.getName(), StationServer.encode(u));
  }

  /** A user the remote station sent. */
  public void syncIn(String name, BValue user)
  {
    checkSyncIn();
    BUserService s = service();
    BUser have = s.getUser(name);
    if (have == null || have.getType() != user.getType())
    {
      if (have != null) s.remove(name);
      s.add(name, user);
      return;
    }
    for (Property p : ((BComplex) user).getPropertiesArray())
    {
      BValue v = ((BComplex) user).get(p);
      Property mine = have.getProperty(p.getName());
      if (mine == null) have.add(p.getName(), v.newCopy(), ((BComplex) user).getFlags(p));
      else if (!StationServer.encode(have.get(mine)).equals(StationServer.encode(v))) have.set(mine, v.newCopy());
    }
  }

  /** A user the remote station removed. */
  public void removeIn(String name)
  {
    checkSyncIn();
    if (service().getUser(name) != null) service().remove(name);
  }

  private void checkSyncIn()
  {
    if (!getSyncInEnabled()) throw new BajaRuntimeException("users do not sync in from " + getDevice().getName());
  }

  private void send(String op, String name, String user)
  {
    BNiagaraStation station = (BNiagaraStation) getDevice();
    if (station == null || !station.isReachable()) return;
    try
    {
      station.call(op, name, Sys.getStation().getStationName(), user);
    }
    catch (BajaRuntimeException e)
    {
      LOG.trace(op + " " + name + " to " + station.getName() + ": " + e.getMessage());
    }
  }

  private static BUserService service() { return (BUserService) Sys.getService(BUserService.TYPE); }

  private final Subscriber events = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      if (e.getId() != BComponentEvent.TOPIC_FIRED || !(e.getValue() instanceof BUserEvent) || !getSyncOutEnabled()) return;
      BUserEvent u = (BUserEvent) e.getValue();
      if (u.getId() == BUserEvent.REMOVED || u.getId() == BUserEvent.RENAMED) send("removeUser", u.getId() == BUserEvent.REMOVED ? u.getUserName() : u.getOldName(), "");
      if (u.getId() != BUserEvent.REMOVED) send("syncUser", u.getUserName(), StationServer.encode(u.getUser()));
    }
  };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraUserDeviceExt.class);

  private static final Log LOG = Log.getLog("niagaraDriver");
}

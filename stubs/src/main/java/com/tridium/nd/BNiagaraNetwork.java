/*
 * Stand-in for the station framework: the station network, a service whose devices are the remote
 * stations (BNiagaraStation, named by their station names). While it runs it pings them every
 * ping frequency of its monitor.
 */
package com.tridium.nd;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Action;
import javax.baja.sys.BIService;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraNetwork extends BDeviceNetwork implements BIService
{
  public static final Action ping = newAction(Flags.HIDDEN, null);

  public Type[] getServiceTypes() { return new Type[] {TYPE}; }

  public BNiagaraStation[] getStations() { return (BNiagaraStation[]) getChildren(BNiagaraStation.class); }

  public void started() { pings = Clock.schedulePeriodically(this, getMonitor().getPingFrequency(), ping, null); }

  public void stopped() { if (pings != null) pings.cancel(); }

  public void doPing()
  {
    if (!getMonitor().getPingEnabled()) return;
    for (BNiagaraStation s : getStations()) s.doPing();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraNetwork.class);

  private Clock.Ticket pings;
}

/*
 * Stand-in for the station framework: polls the network's devices every normalRate while the
 * station runs: pings each, reads the output network variables of those that answer and the
 * values of their read-only proxy points.
 */
package javax.baja.lonworks;

import javax.baja.control.BControlPoint;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.proxy.BLonProxyExt;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonPollService extends BComponent
{
  public static final Property normalRate = newProperty(0, BRelTime.makeSeconds(10), null);
  public static final Action poll = newAction(4, null);

  public BRelTime getNormalRate() { return (BRelTime) get(normalRate); }
  public void setNormalRate(BRelTime v) { set(normalRate, v, null); }

  public void started() { schedule(); }
  public void stopped() { if (ticket != null) ticket.cancel(); }

  public void changed(Property p, Context cx) { if (p == normalRate) schedule(); }

  private synchronized void schedule()
  {
    if (ticket != null) ticket.cancel();
    ticket = Clock.schedulePeriodically(this, getNormalRate(), poll, null);
  }

  public void doPoll()
  {
    if (!(getParent() instanceof BLonNetwork)) return;
    for (Object o : getParent().getChildren(BLonDevice.class))
    {
      BLonDevice d = (BLonDevice) o;
      if (d instanceof BLocalLonDevice) continue;
      d.ping();
      if (d.getNode() == null) continue;
      poll(d, true);
      poll(d, false);
    }
  }

  /** Reads the output network variables, or (nvs false) the read-only proxy points, below c. */
  private void poll(BComplex c, boolean nvs)
  {
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (v instanceof BNetworkVariable)
      {
        if (nvs && ((BNetworkVariable) v).getNvConfigData().getDirection() == BLonNvDirection.output) ((BNetworkVariable) v).pollNv();
      }
      else if (v instanceof BLonProxyExt)
      {
        if (!nvs && !((BControlPoint) c).isWritablePoint()) ((BLonProxyExt) v).read();
      }
      else if (v instanceof BComponent && !(v instanceof BLonComponent)) poll((BComplex) v, nvs);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonPollService.class);

  private Clock.Ticket ticket;
}

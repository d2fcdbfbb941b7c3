/*
 * Stand-in for the station framework: the proxy extension of a point of a remote station; it
 * stands for the component at pointId on that station. Leasing the point reads the component:
 * subscription status "Subscribed" and status ok when found (a string point takes its out value),
 * down when the station does not run, fault with "Unresolved ord ..." when nothing is there. The
 * point then offers the component's actions, which run on the remote station.
 */
package com.tridium.nd.point;

import com.tridium.nd.BNiagaraStation;

import java.util.ArrayList;
import java.util.List;

import javax.baja.control.BAbstractProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraProxyExt extends BAbstractProxyExt
{
  public static final Property enabled = newProperty(0, true, null);
  public static final Property pointId = newProperty(0, "", null);
  public static final Property status = newProperty(1, BStatus.ok, null);
  public static final Property faultCause = newProperty(1, "", null);
  public static final Property subscriptionStatus = newProperty(1, "Unsubscribed", null);

  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public String getPointId() { return getString(pointId); }
  public void setPointId(String v) { setString(pointId, v, null); }
  public BStatus getStatus() { return (BStatus) get(status); }
  public String getFaultCause() { return getString(faultCause); }

  /** Reads the remote component (see above). */
  public void lease()
  {
    BNiagaraStation station = station();
    if (station == null || !getEnabled()) return;
    List<String> found = new ArrayList<>();
    String text = null, fault = "";
    BStatus s = BStatus.ok;
    if (!station.isReachable()) s = BStatus.make(BStatus.DOWN);
    else
    {
      try
      {
        String[] lines = station.call("read", getPointId(), "", "").split("\n", -1);
        text = lines[0];
        for (int i = 1; i < lines.length; i++) found.add(lines[i]);
      }
      catch (BajaRuntimeException e)
      {
        s = BStatus.make(BStatus.FAULT);
        fault = e.getMessage();
      }
    }
    synchronized (this) { actions = found; }
    setString(faultCause, fault, null);
    set(status, s, null);
    BControlPoint point = getParentPoint();
    if (point != null)
    {
      point.getOutStatusValue().setStatus(s);
      if (text != null && point.getOutStatusValue() instanceof BStatusString) point.getOutStatusValue().setValueValue(BString.make(text));
    }
    set(subscriptionStatus, BString.make(s == BStatus.ok ? "Subscribed" : "Unsubscribed"), null);
  }

  public synchronized Action getProxyAction(String name) { return actions.contains(name) ? new Action(name) : null; }

  public BValue invokeProxyAction(Action a, BValue arg) { return station().invokeRemote(getPointId(), a.getName(), arg); }

  private BNiagaraStation station()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BNiagaraStation) return (BNiagaraStation) c;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraProxyExt.class);

  private List<String> actions = new ArrayList<>();
}

/*
 * Stand-in for the station framework: a control point, a value with a status in its "out" slot
 * and facets (units, range...). A writable point computes out from its inputs in1 (highest) to
 * in16 and its fallback when one changes, then lets its proxy extension write it to the field.
 * Leasing it, and the actions it lacks, go to its proxy extension.
 */
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);

  public BFacets getFacets() { return (BFacets) get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt) get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public BStatusValue getOutStatusValue() { return (BStatusValue) get("out"); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }

  /** Leasing a point subscribes it for a while and has its proxy extension bring it up to date. */
  public void lease()
  {
    super.lease();
    getProxyExt().lease();
  }

  /** Its own action of that name, else its proxy extension's. */
  public Action getAction(String name)
  {
    Action a = super.getAction(name);
    return a != null ? a : getProxyExt().getProxyAction(name);
  }

  public BValue invoke(Action a, BValue arg, Context cx)
  {
    return getSlot(a.getName()) == a ? super.invoke(a, arg, cx) : getProxyExt().invokeProxyAction(a, arg);
  }

  public boolean isWritablePoint() { return get("fallback") != null; }

  public void changed(Property p, Context cx)
  {
    if (isWritablePoint() && (p.getName().matches("in\\d+") || p.getName().equals("fallback"))) execute();
  }

  /** Computes out and writes it to the field. */
  public void execute()
  {
    onExecute(getOutStatusValue(), null);
    getProxyExt().write(getOutStatusValue());
  }

  /** Out takes the first input that is not null, else the fallback. */
  public void onExecute(BStatusValue out, Context cx)
  {
    if (!isWritablePoint()) return;
    BStatusValue in = (BStatusValue) get("fallback");
    for (int i = 1; i <= 16; i++)
    {
      BStatusValue v = (BStatusValue) get("in" + i);
      if (v != null && !v.getStatus().isNull()) { in = v; break; }
    }
    out.setValueValue(in.getValueValue());
    out.setStatus(in.getStatus().isNull() ? BStatus.nullStatus : BStatus.ok);
  }

  /** Sets the fallback to the value, with an ok status. */
  protected void setFallback(BStatusValue v)
  {
    v.setStatus(BStatus.ok);
    set("fallback", v);
  }

  /** A status value of the class with a null status, the default of an input. */
  protected static BStatusValue nullInput(BStatusValue v)
  {
    v.setStatus(BStatus.nullStatus);
    return v;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
}

/*
 * Stand-in for the station framework: this station's side of the station network. Station.start
 * registers it in StationRegistry under the station's name; it answers the calls of the other
 * stations' BNiagaraStations: ping; read (what a proxy point shows of a component: its out value if
 * it is a point, then its action names, one a line); invoke (an action of a component, argument and
 * result in the station file format); syncUser and removeUser (users synced in from the calling
 * station, see BNiagaraUserDeviceExt). A failure goes back as an IllegalStateException with its text.
 */
package com.tridium.nd;

import com.tridium.nd.user.BNiagaraUserDeviceExt;
import com.tridium.sys.StationRegistry;

import javax.baja.control.BControlPoint;
import javax.baja.io.BogDecoder;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.Action;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Sys;

public class StationServer implements StationRegistry.Endpoint
{
  public String call(String op, String target, String name, String value)
  {
    try
    {
      switch (op)
      {
        case "ping": return Sys.getStation().getStationName();
        case "read": return read(component(target));
        case "invoke": return invoke(component(target), name, value);
        case "syncUser": users(name).syncIn(target, decode(value)); return "";
        case "removeUser": users(name).removeIn(target); return "";
        default: throw new IllegalArgumentException("unknown operation " + op);
      }
    }
    catch (Throwable t)
    {
      Throwable c = t instanceof ActionInvokeException && t.getCause() != null ? t.getCause() : t;
      throw new IllegalStateException(c instanceof UnresolvedException ? "Unresolved ord " + target : String.valueOf(c));
    }
  }

  private static BComponent component(String ord)
  {
    BObject o = BOrd.make(ord).get();
    if (!(o instanceof BComponent)) throw new UnresolvedException(ord);
    return (BComponent) o;
  }

  private static String read(BComponent c)
  {
    StringBuilder b = new StringBuilder(c instanceof BControlPoint ? String.valueOf(((BControlPoint) c).getOutStatusValue().getValueValue()) : "");
    for (Action a : c.getActionsArray()) b.append('\n').append(a.getName());
    return b.toString();
  }

  private static String invoke(BComponent c, String action, String arg)
  {
    Action a = c.getAction(action);
    if (a == null) throw new NoSuchSlotException(c.getType() + "." + action);
    BValue r = c.invoke(a, arg.isEmpty() ? null : decode(arg), null);
    return r == null ? "" : encode(r);
  }

  /** The users extension of this station's entry for the calling station. */
  private static BNiagaraUserDeviceExt users(String station)
  {
    BNiagaraNetwork net = (BNiagaraNetwork) Sys.getService(BNiagaraNetwork.TYPE);
    if (!(net.get(station) instanceof BNiagaraStation)) throw new BajaRuntimeException("no station " + station + " in the network");
    return ((BNiagaraStation) net.get(station)).getUsers();
  }

  /** A value as the text of a station file. */
  public static String encode(BValue v)
  {
    try { return BogEncoder.encodeToString(v); }
    catch (Exception e) { throw new BajaRuntimeException("cannot encode " + v.getType(), e); }
  }

  public static BValue decode(String doc)
  {
    try { return BogDecoder.decodeFromString(doc); }
    catch (Exception e) { throw new BajaRuntimeException("cannot decode: " + e, e); }
  }
}

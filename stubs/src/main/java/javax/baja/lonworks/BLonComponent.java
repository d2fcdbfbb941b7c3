/*
 * Stand-in for the station framework: the station's copy of a network variable (or configuration
 * property) of a LON node. Its fields are its slots holding LON data (BLonFloat, BLonEnum,
 * BLonString). forceRead takes the node's current values, forceWrite sends the fields to the node;
 * both fail with a LonException when the node does not answer.
 */
package javax.baja.lonworks;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.sim.BLonNode;

public abstract class BLonComponent extends BComponent
{
  public static final Action forceRead = newAction(0, null);
  public static final Action forceWrite = newAction(0, null);

  public void forceRead() { invoke(forceRead, null, null); }
  public void forceWrite() { invoke(forceWrite, null, null); }

  public void doForceRead()
  {
    BLonData d = node().read(getKey());
    if (d != null) updateData(d, false);
  }

  public void doForceWrite() { node().write(getKey(), copyData()); }

  /** A copy of the fields. */
  public BLonData copyData()
  {
    BLonData d = new BLonData();
    for (Property p : getPropertiesArray())
      if (get(p) instanceof BLonPrimitive) d.add(p.getName(), get(p));
    return d;
  }

  /** Takes the fields of the data that this component has; with write, sends them to the node. */
  public void updateData(BLonData data, boolean write)
  {
    for (Property p : data.getPropertiesArray())
      if (get(p.getName()) instanceof BLonPrimitive) set(p.getName(), data.get(p));
    if (write) doForceWrite();
  }

  /** The device this belongs to. */
  public BLonDevice getLonDevice()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BLonDevice) return (BLonDevice) c;
    return null;
  }

  /** The name the node knows it by: "nv", or "object.nv" within a LON object. */
  public String getKey() { return getParent() instanceof BLonObject ? getParent().getName() + "." + getName() : getName(); }

  private BLonNode node()
  {
    BLonDevice dev = getLonDevice();
    BLonNode n = dev == null ? null : dev.getNode();
    if (n == null) throw new LonException((dev == null ? getName() : dev.getName()) + " does not answer");
    return n;
  }

  /** The fields' values, space separated. */
  public String toString() { return copyData().toString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonComponent.class);
}

/*
 * Stand-in for the station framework (the LON field bus, simulated in-process): the wire of a LON
 * network, holding the field nodes declared in the station file and the bindings that a bind job
 * last wrote into them. A disabled network reaches none of its nodes.
 */
package com.tridium.lonworks.sim;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BLinkEntryTable;

public class BLonWire extends BComponent
{
  public static final Property bindings = newProperty(0, new BLinkEntryTable(), null);

  public BLinkEntryTable getBindings() { return (BLinkEntryTable) get(bindings); }
  public void setBindings(BLinkEntryTable v) { set(bindings, v, null); }

  /** The nodes; none while the network is disabled (it does not reach the bus). */
  public BLonNode[] getNodes()
  {
    boolean off = getParent() instanceof BDeviceNetwork && !((BDeviceNetwork) getParent()).getEnabled();
    return off ? new BLonNode[0] : (BLonNode[]) getChildren(BLonNode.class);
  }

  /** The node with the neuron id, or null. */
  public BLonNode findNode(BNeuronId id)
  {
    for (BLonNode n : getNodes()) if (n.getNeuronId().equals(id)) return n;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonWire.class);
}

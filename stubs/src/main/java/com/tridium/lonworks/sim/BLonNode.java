/*
 * Stand-in for the station framework (the LON field bus, simulated in-process): a field node on
 * the wire, with its neuron id, program id, logical address, state and the values of its network
 * variables ("nvs", one BLonData per network variable, loaded by a download).
 */
package com.tridium.lonworks.sim;

import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonNode extends BComponent
{
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property programId = newProperty(0, "", null);
  public static final Property subnetNode = newProperty(0, BSubnetNode.DEFAULT, null);
  public static final Property nodeState = newProperty(0, BLonNodeState.unconfigured, null);
  public static final Property nvs = newProperty(0, new BComponent(), null);

  public BNeuronId getNeuronId() { return (BNeuronId) get(neuronId); }
  public String getProgramId() { return getString(programId); }
  public BSubnetNode getSubnetNode() { return (BSubnetNode) get(subnetNode); }
  public BLonNodeState getNodeState() { return (BLonNodeState) get(nodeState); }
  public BComponent getNvs() { return (BComponent) get(nvs); }

  /** Takes the address and goes online. */
  public synchronized void commission(BSubnetNode sn)
  {
    set(subnetNode, sn, null);
    set(nodeState, BLonNodeState.configOnline, null);
  }

  /** A copy of the network variable's values, or null when the node has no such variable. */
  public synchronized BLonData read(String key)
  {
    update();
    BLonData d = (BLonData) getNvs().get(key);
    return d == null ? null : (BLonData) d.newCopy();
  }

  /** Takes the network variable's values. */
  public synchronized void write(String key, BLonData data)
  {
    update();
    BLonData d = (BLonData) getNvs().get(key);
    if (d == null) getNvs().add(key, data.newCopy());
    else for (Property p : data.getPropertiesArray())
      if (d.get(p.getName()) == null) d.add(p.getName(), data.get(p));
      else d.set(p.getName(), data.get(p));
  }

  /** Brings the node's outputs up to date; a plain node has nothing to compute. */
  protected void update() {}

  /** The field of a network variable as a number, 0 when the node has none. */
  protected float field(String nv, String field)
  {
    BLonData d = (BLonData) getNvs().get(nv);
    Object f = d == null ? null : d.get(field);
    return f instanceof javax.baja.lonworks.londata.BLonFloat ? ((javax.baja.lonworks.londata.BLonFloat) f).getFloat() : 0f;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNode.class);
}

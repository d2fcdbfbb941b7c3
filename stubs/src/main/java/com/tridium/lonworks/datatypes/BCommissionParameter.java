/*
 * Stand-in for the station framework: what a commission job gives a node: the logical address for
 * the node with the neuron id.
 */
package com.tridium.lonworks.datatypes;

import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCommissionParameter extends BStruct
{
  public static final Property subnetNode = newProperty(0, BSubnetNode.DEFAULT, null);
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property servicePin = newProperty(0, false, null);
  public static final Property subnetNodeArray = newProperty(0, "", null);

  public BCommissionParameter() {}

  public BCommissionParameter(BSubnetNode sn, BNeuronId id, boolean pin)
  {
    setSubnetNode(sn);
    set(neuronId, id, null);
    setServicePin(pin);
  }

  public BSubnetNode getSubnetNode() { return (BSubnetNode) get(subnetNode); }
  public void setSubnetNode(BSubnetNode v) { set(subnetNode, v, null); }
  public BNeuronId getNeuronId() { return (BNeuronId) get(neuronId); }
  public void setServicePin(boolean v) { setBoolean(servicePin, v, null); }
  public String getSubnetNodeArray() { return getString(subnetNodeArray); }
  public void setSubnetNodeArray(String v) { setString(subnetNodeArray, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCommissionParameter.class);
}

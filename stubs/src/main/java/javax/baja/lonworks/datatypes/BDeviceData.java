/*
 * Stand-in for the station framework: what the station knows of a LON node: its neuron id, its
 * logical address and its state.
 */
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceData extends BStruct
{
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property subnetNodeId = newProperty(0, BSubnetNode.DEFAULT, null);
  public static final Property nodeState = newProperty(0, BLonNodeState.unknown, null);

  public BNeuronId getNeuronId() { return (BNeuronId) get(neuronId); }
  public void setNeuronId(BNeuronId v) { set(neuronId, v, null); }
  public BSubnetNode getSubnetNodeId() { return (BSubnetNode) get(subnetNodeId); }
  public void setSubnetNodeId(BSubnetNode v) { set(subnetNodeId, v, null); }
  public BLonNodeState getNodeState() { return (BLonNodeState) get(nodeState); }
  public void setNodeState(BLonNodeState v) { set(nodeState, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceData.class);
}

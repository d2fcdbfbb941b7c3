/*
 * Stand-in for the station framework: a node found by a discover job: its name, neuron id,
 * logical address and program id.
 */
package com.tridium.lonworks.datatypes;

import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.sys.BString;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceEntry extends BStruct
{
  public static final Property devName = newProperty(0, "", null);
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property subnetNodeId = newProperty(0, BSubnetNode.DEFAULT, null);
  public static final Property programId = newProperty(0, "", null);

  public BDeviceEntry() {}

  public BDeviceEntry(String name, BNeuronId id, BSubnetNode sn, String program)
  {
    setString(devName, name, null);
    set(neuronId, id, null);
    set(subnetNodeId, sn, null);
    setString(programId, program, null);
  }

  public String getDevName() { return getString(devName); }
  public BNeuronId getNeuronId() { return (BNeuronId) get(neuronId); }
  public BSubnetNode getSubnetNodeId() { return (BSubnetNode) get(subnetNodeId); }
  public BString getProgramId() { return (BString) get(programId); }
  public int getSubnet() { return getSubnetNodeId().getSubnetId(); }
  public int getNode() { return getSubnetNodeId().getNodeId(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceEntry.class);
}

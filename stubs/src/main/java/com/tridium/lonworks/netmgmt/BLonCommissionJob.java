/*
 * Stand-in for the station framework: gives the node with the parameter's neuron id its logical
 * address and brings it online, with the station devices of that neuron id. A parameter with no
 * neuron id commissions the station devices at the subnet/nodes of its array, each with its own.
 */
package com.tridium.lonworks.netmgmt;

import java.util.Arrays;
import java.util.List;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.status.BStatus;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BCommissionParameter;
import com.tridium.lonworks.sim.BLonNode;

public class BLonCommissionJob extends BSimpleJob
{
  BLonCommissionJob(BLonNetwork network, BCommissionParameter p)
  {
    this.network = network;
    this.p = p;
  }

  public void run(Context cx)
  {
    if (!p.getNeuronId().equals(BNeuronId.DEFAULT)) commission(p.getNeuronId(), p.getSubnetNode());
    else
    {
      List<String> addresses = Arrays.asList(p.getSubnetNodeArray().split(","));
      int count = 0;
      for (Object o : network.getDevices())
      {
        BLonDevice d = o instanceof BLonDevice ? (BLonDevice) o : null;
        if (d == null || !addresses.contains(d.getSubnetNodeAddress().toString())) continue;
        commission(d.getNeuronIdAddress(), d.getSubnetNodeAddress());
        count++;
      }
      if (count == 0) throw new LonException("no device at " + p.getSubnetNodeArray());
    }
  }

  private void commission(BNeuronId id, BSubnetNode address)
  {
    log().message("Commission " + id + " at " + address);
    BLonNode n = network.getWire().findNode(id);
    if (n == null) throw new LonException("no node with neuron id " + id + " answers");
    n.commission(address);
    for (Object o : network.getDevices())
      if (o instanceof BLonDevice && ((BLonDevice) o).getNeuronIdAddress().equals(id))
      {
        ((BLonDevice) o).getDeviceData().setNodeState(BLonNodeState.configOnline);
        ((BLonDevice) o).setStatus(BStatus.ok);
        ((BLonDevice) o).commissioned(address);
      }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCommissionJob.class);

  private BLonNetwork network;
  private BCommissionParameter p;
}

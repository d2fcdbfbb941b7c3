/*
 * Stand-in for the station framework: gives the node with the parameter's neuron id its logical
 * address and brings it online, with the station devices of that neuron id.
 */
package com.tridium.lonworks.netmgmt;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.LonException;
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
    log().message("Commission " + p.getNeuronId() + " at " + p.getSubnetNode());
    BLonNode n = network.getWire().findNode(p.getNeuronId());
    if (n == null) throw new LonException("no node with neuron id " + p.getNeuronId() + " answers");
    n.commission(p.getSubnetNode());
    for (Object o : network.getDevices())
      if (o instanceof BLonDevice && ((BLonDevice) o).getNeuronIdAddress().equals(p.getNeuronId()))
      {
        ((BLonDevice) o).getDeviceData().setNodeState(BLonNodeState.configOnline);
        ((BLonDevice) o).setStatus(BStatus.ok);
      }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonCommissionJob.class);

  private BLonNetwork network;
  private BCommissionParameter p;
}

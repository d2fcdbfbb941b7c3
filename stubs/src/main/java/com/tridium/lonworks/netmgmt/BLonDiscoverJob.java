/*
 * Stand-in for the station framework: finds the nodes on the network's wire and fills the
 * discover table with them.
 */
package com.tridium.lonworks.netmgmt;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BDeviceEntry;
import com.tridium.lonworks.datatypes.BDeviceEntryTable;
import com.tridium.lonworks.sim.BLonNode;

public class BLonDiscoverJob extends BSimpleJob
{
  BLonDiscoverJob(BLonNetwork network) { this.network = network; }

  public void run(Context cx)
  {
    log().message("Discover devices on " + network.getName());
    BDeviceEntryTable table = network.getLonNetmgmt().getDeviceDiscoverTable();
    table.removeAll();
    for (BLonNode n : network.getWire().getNodes())
    {
      table.add(n.getName(), new BDeviceEntry(n.getName(), n.getNeuronId(), n.getSubnetNode(), n.getProgramId()));
      log().message("Found " + n.getName() + " " + n.getNeuronId());
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonDiscoverJob.class);

  private BLonNetwork network;
}

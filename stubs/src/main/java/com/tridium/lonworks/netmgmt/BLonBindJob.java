/*
 * Stand-in for the station framework: writes the station's links between network variables into
 * the nodes (the wire's bindings become exactly those links).
 */
package com.tridium.lonworks.netmgmt;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BLinkEntry;
import com.tridium.lonworks.datatypes.BLinkEntryTable;
import com.tridium.lonworks.datatypes.BLinkStatus;

public class BLonBindJob extends BSimpleJob
{
  BLonBindJob(BLonNetwork network) { this.network = network; }

  public void run(Context cx)
  {
    BLinkEntryTable bindings = new BLinkEntryTable();
    for (BLinkEntry e : network.getLonNetmgmt().stationLinks())
    {
      e.setLinkStatus(BLinkStatus.bound);
      bindings.add("link?", e);
      log().message("Bind " + e.getHubDevice() + "/" + e.getHubNv() + " -> " + e.getTargetDevice() + "/" + e.getTargetNv());
    }
    network.getWire().setBindings(bindings);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonBindJob.class);

  private BLonNetwork network;
}

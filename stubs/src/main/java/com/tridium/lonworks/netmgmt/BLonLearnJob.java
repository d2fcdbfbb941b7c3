/*
 * Stand-in for the station framework: learns the links bound in the nodes. A node that no station
 * device answers for is first imported as a dynamic device with its network variables ("Import
 * selfdoc for <name>"); then each binding with no station link becomes a link on its target.
 */
package com.tridium.lonworks.netmgmt;

import javax.baja.job.BSimpleJob;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BLearnParameter;
import com.tridium.lonworks.datatypes.BLinkEntry;
import com.tridium.lonworks.sim.BLonNode;

public class BLonLearnJob extends BSimpleJob
{
  BLonLearnJob(BLonNetwork network, BLearnParameter p)
  {
    this.network = network;
    this.p = p;
  }

  public void run(Context cx)
  {
    if (!p.getLearnLinks()) return;
    BLonNetmgmt nm = network.getLonNetmgmt();
    for (BLonNode n : network.getWire().getNodes())
    {
      boolean known = false;
      for (Object d : network.getDevices()) known |= d instanceof BLonDevice && ((BLonDevice) d).getNeuronIdAddress().equals(n.getNeuronId());
      if (!known) log().message("Import selfdoc for " + importNode(n));
    }
    for (BLinkEntry b : network.getWire().getBindings().getLinkEntries())
    {
      boolean linked = false;
      for (BLinkEntry e : nm.stationLinks()) linked |= e.sameLink(b);
      BComponent src = container(b.getHubDevice()), target = container(b.getTargetDevice());
      if (linked || src == null || target == null || src.getSlot(b.getHubNv()) == null || target.getSlot(b.getTargetNv()) == null) continue;
      BLink l = target.makeLink(src, src.getSlot(b.getHubNv()), target.getSlot(b.getTargetNv()), null);
      target.add(null, l);
      l.activate();
      log().message("Learn link " + b.getHubDevice() + "/" + b.getHubNv() + " -> " + b.getTargetDevice() + "/" + b.getTargetNv());
    }
  }

  private String importNode(BLonNode n)
  {
    BDynamicDevice d = new BDynamicDevice();
    d.getDeviceData().setNeuronId(n.getNeuronId());
    d.getDeviceData().setSubnetNodeId(n.getSubnetNode());
    d.getDeviceData().setNodeState(BLonNodeState.configOnline);
    for (Property p : n.getNvs().getPropertiesArray())
    {
      if (p.getName().indexOf('.') >= 0) continue;
      BNetworkVariable nv = new BNetworkVariable();
      BLonData data = (BLonData) n.getNvs().get(p);
      for (Property f : data.getPropertiesArray()) nv.add(f.getName(), data.get(f));
      d.add(p.getName(), nv);
    }
    return network.add(n.getName() + "?", d).getName();
  }

  private BComponent container(String name)
  {
    for (BComponent c : network.getLonNetmgmt().containers())
      if (BLonNetmgmt.deviceName(c).equals(name)) return c;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonLearnJob.class);

  private BLonNetwork network;
  private BLearnParameter p;
}

/*
 * Stand-in for the station framework: network management of a LON network (its "lonNetmgmt"
 * child). discover, commissionDevice, bind and learn start jobs on the job service and return their
 * slot ords; refreshLinkTable fires linksUpdated with the table of the network's links: each link
 * between network variables of two devices (or their LON objects) in the station, bound when the
 * last bind wrote it into the nodes, and each binding in the nodes with no station link, to delete.
 */
package com.tridium.lonworks.netmgmt;

import java.util.ArrayList;
import java.util.List;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BLonObject;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BLink;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

import com.tridium.lonworks.datatypes.BCommissionParameter;
import com.tridium.lonworks.datatypes.BDeviceEntryTable;
import com.tridium.lonworks.datatypes.BLearnParameter;
import com.tridium.lonworks.datatypes.BLinkEntry;
import com.tridium.lonworks.datatypes.BLinkEntryTable;
import com.tridium.lonworks.datatypes.BLinkStatus;

public class BLonNetmgmt extends BComponent
{
  public static final Property deviceDiscoverTable = newProperty(0, new BDeviceEntryTable(), null);
  public static final Topic linksUpdated = newTopic(0, null);

  public BDeviceEntryTable getDeviceDiscoverTable() { return (BDeviceEntryTable) get(deviceDiscoverTable); }

  public BLonNetwork getLonNetwork() { return (BLonNetwork) getParent(); }

  public BOrd discover() { return new BLonDiscoverJob(getLonNetwork()).submit(null); }
  public BOrd commissionDevice(BCommissionParameter p) { return new BLonCommissionJob(getLonNetwork(), p).submit(null); }
  public BOrd bind() { return new BLonBindJob(getLonNetwork()).submit(null); }
  public BOrd learn(BLearnParameter p) { return new BLonLearnJob(getLonNetwork(), p).submit(null); }

  public void refreshLinkTable()
  {
    BLinkEntryTable table = new BLinkEntryTable();
    BLinkEntry[] bound = getLonNetwork().getWire().getBindings().getLinkEntries();
    List<BLinkEntry> links = stationLinks();
    for (BLinkEntry e : links)
    {
      for (BLinkEntry b : bound) if (b.sameLink(e)) e.setLinkStatus(BLinkStatus.bound);
      table.add("link?", e);
    }
    for (BLinkEntry b : bound)
    {
      boolean linked = false;
      for (BLinkEntry e : links) linked |= e.sameLink(b);
      if (linked) continue;
      BLinkEntry d = (BLinkEntry) b.newCopy();
      d.setLinkStatus(BLinkStatus.delete);
      table.add("link?", d);
    }
    fire(linksUpdated, table, null);
  }

  /** The links of the station between network variables of the network's devices and objects. */
  List<BLinkEntry> stationLinks()
  {
    List<BLinkEntry> list = new ArrayList<>();
    for (BComponent target : containers())
      for (BLink l : target.getLinks())
      {
        BComponent src = l.getSourceComponent();
        if (src != null && containers().contains(src))
          list.add(new BLinkEntry(deviceName(src), l.getSourceSlotName(), deviceName(target), l.getTargetSlotName()));
      }
    return list;
  }

  /** The network's devices and their LON objects. */
  List<BComponent> containers()
  {
    List<BComponent> list = new ArrayList<>();
    for (Object d : getLonNetwork().getDevices())
    {
      if (!(d instanceof BLonDevice)) continue;
      list.add((BComponent) d);
      for (BLonObject o : ((BLonDevice) d).getLonObjects()) list.add(o);
    }
    return list;
  }

  /** "<device>" or "<device>.<object>". */
  static String deviceName(BComponent c)
  {
    return c instanceof BLonObject ? c.getParent().getName() + "." + c.getName() : c.getName();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNetmgmt.class);
}

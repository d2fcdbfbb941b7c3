/*
 * Stand-in for the station framework: the nodes the last discover job found.
 */
package com.tridium.lonworks.datatypes;

import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDeviceEntryTable extends BStruct
{
  public BDeviceEntry[] getDeviceEntries() { return (BDeviceEntry[]) getChildren(BDeviceEntry.class); }

  /** The entry with the neuron id, or null. */
  public BDeviceEntry findEntry(BNeuronId id)
  {
    for (BDeviceEntry e : getDeviceEntries()) if (e.getNeuronId().equals(id)) return e;
    return null;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDeviceEntryTable.class);
}

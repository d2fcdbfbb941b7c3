/*
 * Stand-in for the station framework: a table of link entries.
 */
package com.tridium.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLinkEntryTable extends BStruct
{
  public BLinkEntry[] getLinkEntries() { return (BLinkEntry[]) getChildren(BLinkEntry.class); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinkEntryTable.class);
}

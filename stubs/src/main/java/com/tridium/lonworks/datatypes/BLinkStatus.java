/*
 * Stand-in for the station framework: how a link of the station stands on the nodes: not yet
 * bound, bound, or bound on the nodes with no link in the station (to delete).
 */
package com.tridium.lonworks.datatypes;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLinkStatus extends BFrozenEnum
{
  public static final BLinkStatus unbound = new BLinkStatus(0);
  public static final BLinkStatus bound = new BLinkStatus(2);
  public static final BLinkStatus delete = new BLinkStatus(3);

  private BLinkStatus(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLinkStatus.class);
}

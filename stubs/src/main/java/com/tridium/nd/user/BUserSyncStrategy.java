/*
 * Stand-in for the station framework: how users synced in from a remote station are made (kept as
 * a setting; the synced user is taken as sent).
 */
package com.tridium.nd.user;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUserSyncStrategy extends BFrozenEnum
{
  public static final BUserSyncStrategy useDefaultPrototype = new BUserSyncStrategy(0);

  private BUserSyncStrategy(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserSyncStrategy.class);
}

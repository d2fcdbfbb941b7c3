/*
 * Fixed Niagara enum of three user kinds (network, local and cached) with ordinals 0 to 2. The
 * make factories resolve an ordinal or a string to the matching singleton.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUserType extends BFrozenEnum
{
  // ordinals
  public static final int NETWORK = 0;
  public static final int LOCAL = 1;
  public static final int CACHED = 2;

  public static final BUserType Network = new BUserType(NETWORK);
  public static final BUserType Local = new BUserType(LOCAL);
  public static final BUserType Cached = new BUserType(CACHED);

  public static final Type TYPE = Sys.loadType(BUserType.class);
  public final Type getType() { return TYPE;}

  public static final BUserType make(int ordinal)
  { 
    // Network is only used to reach the range all three values share; for example, make(1) returns
    // Local.
    return (BUserType)Network.getRange().get(ordinal, false);
  }

  public static final BUserType make(String ordinal)
  {
    return (BUserType)Network.getRange().get(ordinal);
  }

  private BUserType(int ordinal) { super(ordinal); }
}

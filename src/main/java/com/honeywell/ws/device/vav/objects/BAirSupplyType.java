/*
 * Frozen enumeration of two air supply types, with Hot at ordinal 0 and Cool at ordinal 1. Each is
 * a single shared instance, reached directly or through the make factories.
 */
package com.honeywell.ws.device.vav.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAirSupplyType
  extends BFrozenEnum
{

  public static final int HOT = 0;
  public static final int COOL = 1;


  public final Type getType() { return TYPE; }

  public static final BAirSupplyType Hot = new BAirSupplyType(HOT);
  public static final BAirSupplyType Cool = new BAirSupplyType(COOL);

  public static final BAirSupplyType make(int ordinal)
  {
    // Looks up by ordinal in the range that both instances share; make(1) yields Cool.
    return (BAirSupplyType)Hot.getRange().get(ordinal, false);
  }

  public static final BAirSupplyType make(String tag)
  {
    return (BAirSupplyType)Hot.getRange().get(tag);
  }

  /**
   * The constructor is private, so no instances beyond Hot and Cool can exist.
   */
  private BAirSupplyType(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BAirSupplyType.class);

}

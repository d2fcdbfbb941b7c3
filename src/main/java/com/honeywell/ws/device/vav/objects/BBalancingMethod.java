/*
 * Frozen enumeration of two balancing methods, with MinMax at ordinal 0 and KFactor at ordinal 1.
 * Callers get the shared instances directly or through make, by ordinal or by tag.
 */
package com.honeywell.ws.device.vav.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBalancingMethod
  extends BFrozenEnum
{
  public static final int MIN_MAX = 0;
  public static final int KFACTOR = 1;


  public final Type getType() { return TYPE; }

  public static final BBalancingMethod MinMax = new BBalancingMethod(MIN_MAX);
  public static final BBalancingMethod KFactor = new BBalancingMethod(KFACTOR);

  public static final BBalancingMethod make(int ordinal)
  {
    // Both values are found in MinMax's range: make(0) returns MinMax and make(1) returns KFactor.
    return (BBalancingMethod)MinMax.getRange().get(ordinal, false);
  }

  public static final BBalancingMethod make(String tag)
  {
    return (BBalancingMethod)MinMax.getRange().get(tag);
  }

  /**
   * The constructor is private, so these two constants stay the only values.
   */
  private BBalancingMethod(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BBalancingMethod.class);

}

/*
 * Frozen enumeration of five flow control commands, with ordinals 0 through 4 running from Auto to
 * OpenMaximum. The make factories resolve an ordinal or tag to the matching shared instance, and
 * the private constructor prevents any other instances.
 */
package com.honeywell.ws.device.vav.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BVAVFlowControlEnum
  extends BFrozenEnum
{

  /**
   * Each int constant is the ordinal of the instance built from it below. Changing a value
   * therefore changes which instance make(int) returns for that number.
   */
  public static final int AUTO = 0;
  public static final int FULL_OPEN = 1;
  public static final int FULL_CLOSE = 2;
  public static final int OPEN_MINIMUM = 3;
  public static final int OPEN_MAXIMUM = 4;


  public final Type getType() { return TYPE; }

  public static final BVAVFlowControlEnum Auto = new BVAVFlowControlEnum(AUTO);
  public static final BVAVFlowControlEnum FullOpen = new BVAVFlowControlEnum(FULL_OPEN);
  public static final BVAVFlowControlEnum FullClose = new BVAVFlowControlEnum(FULL_CLOSE);
  public static final BVAVFlowControlEnum OpenMinimum = new BVAVFlowControlEnum(OPEN_MINIMUM);
  public static final BVAVFlowControlEnum OpenMaximum = new BVAVFlowControlEnum(OPEN_MAXIMUM);

  public static final BVAVFlowControlEnum make(int ordinal)
  {
    // The lookup runs through Auto's range, which holds all five values; make(3) gives
    // OpenMinimum.
    return (BVAVFlowControlEnum)Auto.getRange().get(ordinal, false);
  }

  public static final BVAVFlowControlEnum make(String tag)
  {
    return (BVAVFlowControlEnum)Auto.getRange().get(tag);
  }

  private BVAVFlowControlEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BVAVFlowControlEnum.class);

}

/*
 * Defines a frozen enum of four link states: unbound, bound, delete and unknown. The constructor
 * is private, so the four statics are the only instances, and the two factories look values up by
 * ordinal or by tag through the range reached from unbound.
 */
package com.honeywell.ws.device.mgmt.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsDevLinkStatus extends BFrozenEnum
{


  public final Type getType() { return TYPE; }


  /**
   * Each int constant must equal the number passed to the matching constructor below; for example,
   * BOUND is 1 and bound is built with 1.
   */
  public static final int UNBOUND = 0;
  public static final int BOUND = 1;
  public static final int DELETE = 2;
  public static final int UNKNOWN = 3;

  // Statics
  public static final BWsDevLinkStatus unbound = new BWsDevLinkStatus(0);
  public static final BWsDevLinkStatus bound = new BWsDevLinkStatus(1);
  public static final BWsDevLinkStatus delete = new BWsDevLinkStatus(2);
  public static final BWsDevLinkStatus unknown = new BWsDevLinkStatus(3);

  // Loaded after the constants so the range sees them initialized
  public static final Type TYPE = Sys.loadType(com.honeywell.ws.device.mgmt.objects.BWsDevLinkStatus.class);

  // Factories
  public static final BWsDevLinkStatus make(int ordinal) { return (BWsDevLinkStatus) unbound.getRange().get(ordinal, false); }
  /**
   * The tag lookup goes through the same range as the ordinal factory, reached from the unbound
   * instance.
   */
  public static final BWsDevLinkStatus make(String tag) { return (BWsDevLinkStatus) unbound.getRange().get(tag); }

  private BWsDevLinkStatus(int n) { super(n); }
}

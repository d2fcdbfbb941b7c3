/*
 * Fixed three-value Niagara enum of appliance modes. The int constants are the ordinals, each
 * shared singleton wraps one of them, and the two make factories map an ordinal or a string back
 * to a singleton through the enum's range.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BApplianceMode extends BFrozenEnum
{
  public static final int NETWORK_SERVER = 0;
  public static final int NETWORK_NODE = 1;
  public static final int STANDALONE = 2;

  public static final BApplianceMode NetworkServer = new BApplianceMode(NETWORK_SERVER);
  public static final BApplianceMode NetworkNode = new BApplianceMode(NETWORK_NODE);
  public static final BApplianceMode Standalone = new BApplianceMode(STANDALONE);

  public static final Type TYPE = Sys.loadType(BApplianceMode.class);
  public final Type getType() { return TYPE; }

  /**
   * Every singleton shares the same range, so NetworkServer only serves as the entry point into
   * it; for example, make(2) yields Standalone.
   */
  public static final BApplianceMode make(int ordinal)
  {
    return (BApplianceMode)NetworkServer.getRange().get(ordinal, false);
  }

  public static final BApplianceMode make(String ordinal)
  {
    return (BApplianceMode)NetworkServer.getRange().get(ordinal);
  }

  private BApplianceMode(int ordinal) { super(ordinal); }
}

/*
 * Stand-in for the station framework: the state of a LON node; configOnline (4) is a commissioned
 * node that runs its application.
 */
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonNodeState extends BFrozenEnum
{
  public static final BLonNodeState unknown = new BLonNodeState(0);
  public static final BLonNodeState unconfigured = new BLonNodeState(2);
  public static final BLonNodeState configOnline = new BLonNodeState(4);

  private BLonNodeState(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNodeState.class);
}

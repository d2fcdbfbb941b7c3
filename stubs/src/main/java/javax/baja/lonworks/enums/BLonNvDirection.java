/*
 * Stand-in for the station framework: whether a network variable is an input or an output of its
 * node.
 */
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonNvDirection extends BFrozenEnum
{
  public static final BLonNvDirection input = new BLonNvDirection(0);
  public static final BLonNvDirection output = new BLonNvDirection(1);

  private BLonNvDirection(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNvDirection.class);
}

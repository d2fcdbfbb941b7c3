/*
 * Stand-in for the station framework: how long the LON interface waits for an answer.
 */
package javax.baja.lonworks.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BLonReceiveTimer extends BFrozenEnum
{
  public static final BLonReceiveTimer milliSec512 = new BLonReceiveTimer(0);
  public static final BLonReceiveTimer milliSec1024 = new BLonReceiveTimer(1);

  private BLonReceiveTimer(int ordinal) { super(ordinal); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonReceiveTimer.class);
}

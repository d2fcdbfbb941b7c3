/*
 * Stand-in for the station framework: what the last ping of a device found (down when it did not
 * answer).
 */
package javax.baja.driver.ping;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPingHealth extends BStruct
{
  public static final Property down = newProperty(1, true, null);

  public boolean getDown() { return getBoolean(down); }

  /** Records a ping's outcome. */
  public void pinged(boolean ok) { setBoolean(down, !ok, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPingHealth.class);
}

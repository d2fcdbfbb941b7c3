/*
 * Stand-in for the station framework: a folder of proxy points under a device's points.
 */
package javax.baja.driver.point;

import javax.baja.util.BFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointFolder extends BFolder implements BIPointFolder
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointFolder.class);
}

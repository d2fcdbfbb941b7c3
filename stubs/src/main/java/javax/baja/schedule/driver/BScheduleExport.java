/*
 * Stand-in for the station framework: a schedule exported to a remote device (only the type: a station's schedules are removed by it).
 */
package javax.baja.schedule.driver;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BScheduleExport extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BScheduleExport.class);
}

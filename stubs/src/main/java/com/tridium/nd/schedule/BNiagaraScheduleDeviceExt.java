/*
 * Stand-in for the station framework: the extension of a remote station that holds its schedules (imports and exports);
 * nothing is transferred here.
 */
package com.tridium.nd.schedule;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraScheduleDeviceExt extends BDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraScheduleDeviceExt.class);
}

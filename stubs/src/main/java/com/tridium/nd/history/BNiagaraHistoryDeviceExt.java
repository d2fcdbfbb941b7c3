/*
 * Stand-in for the station framework: the extension of a remote station that holds its histories (imports and exports);
 * nothing is transferred here.
 */
package com.tridium.nd.history;

import javax.baja.driver.BDeviceExt;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraHistoryDeviceExt extends BDeviceExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraHistoryDeviceExt.class);
}

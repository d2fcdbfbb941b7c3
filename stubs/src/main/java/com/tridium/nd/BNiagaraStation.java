/*
 * Stand-in for the station framework: a remote station of the station network. Here only a type
 * that appliance values refer to; remote stations come with the network-mode stand-in.
 */
package com.tridium.nd;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNiagaraStation extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNiagaraStation.class);
}

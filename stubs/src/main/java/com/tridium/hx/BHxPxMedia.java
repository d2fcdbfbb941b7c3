/*
 * Stand-in for the station framework: the type that names the browser media of a px view.
 */
package com.tridium.hx;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHxPxMedia extends BObject
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHxPxMedia.class);
}

/*
 * Stand-in for the station framework: the proxy extension of a point that is tied to nothing.
 */
package javax.baja.control;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullProxyExt extends BAbstractProxyExt
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);
}

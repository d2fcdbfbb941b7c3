/*
 * Stand-in for the station framework: a field of a LON network variable (a float, an enum, a
 * string), a simple value held in a slot of the network variable.
 */
package javax.baja.lonworks.londata;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BLonPrimitive extends BSimple
{
  /** The field as a number (an enum gives its ordinal, a string 0). */
  public abstract double getDataAsDouble();

  public String toString() { return encodeToString(); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonPrimitive.class);
}

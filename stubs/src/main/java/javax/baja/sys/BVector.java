/*
 * Stand-in for the station framework: a vector: a struct whose children are dynamic properties.
 */
package javax.baja.sys;

public class BVector extends BStruct
{
  public BVector() {}

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVector.class);
}

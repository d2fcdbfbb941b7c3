/*
 * Stand-in for the station framework: the prototypes new users are made from; only the default
 * one is named here.
 */
package javax.baja.user;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BUserPrototypes extends BComponent
{
  public static final Property defaultPrototype = newProperty(0, new BUser(), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserPrototypes.class);
}

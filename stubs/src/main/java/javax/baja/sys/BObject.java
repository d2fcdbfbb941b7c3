/*
 * Stand-in for the station framework: the root of every framework object, which knows its Type.
 */
package javax.baja.sys;

public abstract class BObject
{
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return this instanceof BComponent; }

  public String toString(Context cx) { return toString(); }

  public BIcon getIcon() { return BIcon.DEFAULT; }
}

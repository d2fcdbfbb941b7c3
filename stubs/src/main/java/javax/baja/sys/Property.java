/*
 * Stand-in for the station framework: a slot that holds a value.
 */
package javax.baja.sys;

public class Property extends Slot
{
  Property(int flags, BValue def, BFacets facets, Class declaringClass, String name)
  {
    super(flags, facets, declaringClass, name);
    this.def = def;
  }

  public BValue getDefaultValue() { return def; }

  public Type getType() { return def == null ? null : def.getType(); }

  final BValue def;
}

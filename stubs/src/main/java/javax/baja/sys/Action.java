/*
 * Stand-in for the station framework: a slot that can be invoked; calls do<Name> on its component.
 */
package javax.baja.sys;

public class Action extends Slot
{
  Action(int flags, BValue paramDefault, BFacets facets, Class declaringClass, String name)
  {
    super(flags, facets, declaringClass, name);
    this.paramDefault = paramDefault;
  }

  /** A dynamic action of that name, such as a proxy point's action of the remote component. */
  public Action(String name) { this(0, null, null, null, name); }

  public BValue getParameterDefault() { return paramDefault; }

  public Type getParameterType() { return paramDefault == null ? null : paramDefault.getType(); }

  final BValue paramDefault;
}

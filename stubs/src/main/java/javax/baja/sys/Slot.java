/*
 * Stand-in for the station framework: a named member of a complex — a property, action or topic.
 * Frozen slots are static fields of a class and take the field's name; dynamic slots are added to
 * one instance.
 */
package javax.baja.sys;

public abstract class Slot
{
  Slot(int flags, BFacets facets, Class declaringClass, String name)
  {
    this.flags = flags;
    this.facets = facets == null ? BFacets.DEFAULT : facets;
    this.declaringClass = declaringClass;
    this.name = name;
  }

  public String getName()
  {
    if (name == null && declaringClass != null) BComplex.frozenSlots(declaringClass);
    return name;
  }

  public int getDefaultFlags() { return flags; }
  public int getFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public boolean isFrozen() { return declaringClass != null; }
  public boolean isDynamic() { return declaringClass == null; }
  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public boolean isTopic() { return this instanceof Topic; }
  public Property asProperty() { return (Property) this; }
  public Action asAction() { return (Action) this; }
  public Topic asTopic() { return (Topic) this; }
  public String toString() { return getName(); }

  String name;
  int flags;
  BFacets facets;
  final Class declaringClass;
}

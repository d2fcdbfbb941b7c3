/*
 * Stand-in for the station framework: a slot that fires events to links and subscribers.
 */
package javax.baja.sys;

public class Topic extends Slot
{
  Topic(int flags, BFacets facets, Class declaringClass, String name)
  {
    super(flags, facets, declaringClass, name);
  }
}

/*
 * Stand-in for the station framework: an ordered collection of objects.
 */
package javax.baja.collection;

import javax.baja.sys.BObject;

public interface BIList extends BICollection
{
  int size();

  /** The objects in an array of the hint's component type. */
  BObject[] list(BObject[] typeHint);
}

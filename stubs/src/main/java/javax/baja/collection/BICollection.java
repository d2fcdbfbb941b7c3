/*
 * Stand-in for the station framework: a collection of objects, e.g. the result of a query.
 */
package javax.baja.collection;

import javax.baja.sys.BInterface;

public interface BICollection extends BInterface
{
  BIList toList();
}

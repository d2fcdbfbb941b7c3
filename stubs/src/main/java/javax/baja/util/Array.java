/*
 * Stand-in for the station framework: a growable array of one element class, which hands out
 * typed arrays.
 */
package javax.baja.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Array
{
  public Array(Class of) { this.of = of; }

  public Class getComponentType() { return of; }

  public boolean add(Object o) { return list.add(o); }

  public void addAll(Object[] os) { for (Object o : os) list.add(o); }

  public Object get(int i) { return list.get(i); }

  public void set(int i, Object o) { list.set(i, o); }

  public int size() { return list.size(); }

  public boolean isEmpty() { return list.isEmpty(); }

  public boolean contains(Object o) { return list.contains(o); }

  public int indexOf(Object o) { return list.indexOf(o); }

  public boolean remove(Object o) { return list.remove(o); }

  public Object remove(int i) { return list.remove(i); }

  public void clear() { list.clear(); }

  public Array copy()
  {
    Array a = new Array(of);
    a.list.addAll(list);
    return a;
  }

  /** Sorts the elements in their natural order, in place, and returns this array. */
  public Array sort()
  {
    Collections.sort((List) list);
    return this;
  }

  /** The elements as an array of the element class. */
  public Object[] trim() { return list.toArray((Object[]) java.lang.reflect.Array.newInstance(of, list.size())); }

  public Object[] array() { return trim(); }

  private final Class of;
  private final List<Object> list = new ArrayList<>();
}

/*
 * Stand-in for the station framework: a value made of slots. Frozen slots are the class's static
 * Property/Action/Topic fields, named after the fields and ordered as declared (superclass first);
 * dynamic slots are added to one instance. Property values are copied per instance from their
 * defaults, and complex values know their parent and the property that holds them.
 */
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.util.BNameMap;
import javax.baja.util.BFormat;

public abstract class BComplex extends BValue
{
////////////////////////////////////////////////////////////////
// Frozen slots
////////////////////////////////////////////////////////////////

  public static Property newProperty(int flags, BValue def) { return new Property(flags, def, null, callerClass(), null); }
  public static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(flags, def, facets, callerClass(), null); }
  public static Property newProperty(int flags, boolean def, BFacets facets) { return new Property(flags, BBoolean.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, int def, BFacets facets) { return new Property(flags, BInteger.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, long def, BFacets facets) { return new Property(flags, BLong.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, float def, BFacets facets) { return new Property(flags, BFloat.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, double def, BFacets facets) { return new Property(flags, BDouble.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, String def, BFacets facets) { return new Property(flags, BString.make(def), facets, callerClass(), null); }
  public static Property newProperty(int flags, boolean def) { return new Property(flags, BBoolean.make(def), null, callerClass(), null); }
  public static Property newProperty(int flags, int def) { return new Property(flags, BInteger.make(def), null, callerClass(), null); }
  public static Property newProperty(int flags, double def) { return new Property(flags, BDouble.make(def), null, callerClass(), null); }
  public static Property newProperty(int flags, String def) { return new Property(flags, BString.make(def), null, callerClass(), null); }

  public static Action newAction(int flags, BFacets facets) { return new Action(flags, null, facets, callerClass(), null); }
  public static Action newAction(int flags, BValue paramDefault, BFacets facets) { return new Action(flags, paramDefault, facets, callerClass(), null); }

  public static Topic newTopic(int flags, BFacets facets) { return new Topic(flags, facets, callerClass(), null); }

  private static Class callerClass()
  {
    return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.filter(f -> !f.getMethodName().startsWith("new") && !f.getMethodName().equals("callerClass"))
        .findFirst().get().getDeclaringClass());
  }

  static List<Slot> frozenSlots(Class c)
  {
    List<Slot> list = FROZEN.get(c);
    if (list != null) return list;
    list = new ArrayList<>();
    boolean complete = true;
    if (BComplex.class.isAssignableFrom(c.getSuperclass())) list.addAll(frozenSlots(c.getSuperclass()));
    for (Field f : c.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      try
      {
        f.setAccessible(true);
        Slot s = (Slot) f.get(null);
        if (s == null) { complete = false; continue; }
        if (s.declaringClass != c) continue;
        s.name = f.getName();
        list.add(s);
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }
    if (complete) FROZEN.put(c, list);
    return list;
  }

  private static final Map<Class, List<Slot>> FROZEN = new ConcurrentHashMap<>();

////////////////////////////////////////////////////////////////
// Slots of this instance
////////////////////////////////////////////////////////////////

  final synchronized List<Slot> slots()
  {
    if (slots == null)
    {
      slots = new ArrayList<>(frozenSlots(getClass()));
      values = new HashMap<>();
      for (Slot s : slots)
        if (s instanceof Property && ((Property) s).def != null) adopt((Property) s, ((Property) s).def.newCopy());
    }
    return slots;
  }

  public Slot getSlot(String name)
  {
    if (name == null) return null;
    for (Slot s : slots()) if (name.equals(s.getName())) return s;
    return null;
  }

  public Property getProperty(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property) s : null;
  }

  public Action getAction(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Action ? (Action) s : null;
  }

  public Topic getTopic(String name)
  {
    Slot s = getSlot(name);
    return s instanceof Topic ? (Topic) s : null;
  }

  public synchronized Slot[] getSlotsArray() { return slots().toArray(new Slot[0]); }

  public Property[] getPropertiesArray() { return ofKind(Property.class, new Property[0]); }
  public Action[] getActionsArray() { return ofKind(Action.class, new Action[0]); }
  public Topic[] getTopicsArray() { return ofKind(Topic.class, new Topic[0]); }

  private synchronized <T> T[] ofKind(Class<T> kind, T[] empty)
  {
    List<T> list = new ArrayList<>();
    for (Slot s : slots()) if (kind.isInstance(s)) list.add(kind.cast(s));
    return list.toArray(empty);
  }

  public SlotCursor getSlots() { return new SlotCursor(this, getSlotsArray()); }
  public synchronized int getSlotCount() { return slots().size(); }
  public SlotCursor getProperties() { return new SlotCursor(this, getPropertiesArray()); }

  /** The values of the properties that are instances of the class, in slot order, as a typed array. */
  public Object[] getChildren(Class c)
  {
    List<Object> list = new ArrayList<>();
    for (Property p : getPropertiesArray())
    {
      BValue v = get(p);
      if (c.isInstance(v)) list.add(v);
    }
    return list.toArray((Object[]) java.lang.reflect.Array.newInstance(c, list.size()));
  }

  public int getFlags(Slot s)
  {
    Integer f = flagOverrides == null ? null : flagOverrides.get(s);
    return f != null ? f : s.flags;
  }

  public void setFlags(Slot s, int flags) { setFlags(s, flags, null); }

  public synchronized void setFlags(Slot s, int flags, Context cx)
  {
    if (flagOverrides == null) flagOverrides = new HashMap<>();
    flagOverrides.put(s, flags);
  }

  public BFacets getFacets(Slot s) { return s.getFacets(); }

  public BFacets getSlotFacets(Slot s) { BFacets f = getFacets(s); return f == null ? BFacets.DEFAULT : f; }

////////////////////////////////////////////////////////////////
// Values
////////////////////////////////////////////////////////////////

  public BValue get(Property p)
  {
    slots();
    synchronized (this) { return values.get(p); }
  }

  public BValue get(String name)
  {
    Property p = getProperty(name);
    return p == null ? null : get(p);
  }

  public void set(Property p, BValue v) { set(p, v, null); }

  public void set(Property p, BValue v, Context cx)
  {
    BValue old;
    synchronized (this)
    {
      if (!slots().contains(p)) throw new NoSuchSlotException(getType() + "." + p.getName());
      old = values.get(p);
      if (old == v) return;
      if (old instanceof BComplex && ((BComplex) old).parent == this) ((BComplex) old).parent = null;
      adopt(p, v);
    }
    valueReplaced(old, v);
    propertyChanged(p, cx);
  }

  public void set(String name, BValue v)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(getType() + "." + name);
    set(p, v, null);
  }

  public int getInt(Property p) { return ((BInteger) get(p)).getInt(); }
  public long getLong(Property p) { return ((BLong) get(p)).getLong(); }
  public float getFloat(Property p) { return ((BFloat) get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BDouble) get(p)).getDouble(); }
  public boolean getBoolean(Property p) { return ((BBoolean) get(p)).getBoolean(); }
  public String getString(Property p) { return ((BString) get(p)).getString(); }

  public void setInt(Property p, int v) { set(p, BInteger.make(v), null); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v) { set(p, BDouble.make(v), null); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setBoolean(Property p, boolean v) { set(p, BBoolean.make(v), null); }
  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setString(Property p, String v) { set(p, BString.make(v), null); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }

  private void adopt(Property p, BValue v)
  {
    values.put(p, v);
    if (v instanceof BComplex)
    {
      ((BComplex) v).parent = this;
      ((BComplex) v).propInParent = p;
    }
  }

  /** A complex value of a property was set in place of another (a running component starts the new one). */
  void valueReplaced(BValue old, BValue v) {}

  /** Tells the nearest component above that one of its properties changed. */
  void propertyChanged(Property p, Context cx)
  {
    if (parent != null) parent.propertyChanged(propInParent, cx);
  }

////////////////////////////////////////////////////////////////
// Dynamic slots
////////////////////////////////////////////////////////////////

  public Property add(String name, BValue v) { return add(name, v, 0, null, null); }
  public Property add(String name, BValue v, int flags) { return add(name, v, flags, null, null); }
  public Property add(String name, BValue v, int flags, BFacets facets) { return add(name, v, flags, facets, null); }

  /**
   * Adds a dynamic property. A null name takes the value's type name; a name ending in '?' is
   * made unique with a number (stem, stem1, stem2...).
   */
  public Property add(String name, BValue v, int flags, BFacets facets, Context cx)
  {
    Property p;
    synchronized (this)
    {
      if (name == null) name = v.getType().getTypeName() + "?";
      if (name.endsWith("?"))
      {
        String stem = name.substring(0, name.length() - 1);
        name = stem;
        for (int i = 1; getSlot(name) != null; i++) name = stem + i;
      }
      if (getSlot(name) != null) throw new DuplicateSlotException(name);
      if (v instanceof BComplex && ((BComplex) v).parent != null) throw new IllegalStateException("already parented: " + name);
      p = new Property(flags, v, facets, null, name);
      slots().add(p);
      adopt(p, v);
    }
    propertyAdded(p, cx);
    return p;
  }

  void propertyAdded(Property p, Context cx) {}

  public void remove(String name)
  {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    remove(p, null);
  }

  public void remove(Property p) { remove(p, null); }

  public void remove(BValue child)
  {
    for (Property p : getPropertiesArray())
      if (get(p) == child) { remove(p, null); return; }
    throw new NoSuchSlotException(String.valueOf(child));
  }

  public void remove(Property p, Context cx)
  {
    BValue old;
    synchronized (this)
    {
      if (p.isFrozen()) throw new IllegalArgumentException("cannot remove frozen slot " + p.getName());
      if (!slots().remove(p)) throw new NoSuchSlotException(p.getName());
      old = values.remove(p);
    }
    propertyRemoved(p, old, cx);
    if (old instanceof BComplex) ((BComplex) old).parent = null;
  }

  void propertyRemoved(Property p, BValue old, Context cx) {}

  public void removeAll() { removeAll(null); }

  public void removeAll(Context cx)
  {
    for (Property p : getPropertiesArray()) if (p.isDynamic()) remove(p, cx);
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }

  public void rename(Property p, String newName, Context cx)
  {
    String old;
    synchronized (this)
    {
      if (p.isFrozen()) throw new IllegalArgumentException("cannot rename frozen slot " + p.getName());
      if (getSlot(newName) != null) throw new DuplicateSlotException(newName);
      old = p.name;
      p.name = newName;
    }
    propertyRenamed(p, old, cx);
  }

  void propertyRenamed(Property p, String oldName, Context cx) {}

////////////////////////////////////////////////////////////////
// Tree
////////////////////////////////////////////////////////////////

  public BComplex getParent() { return parent; }

  public Property getPropertyInParent() { return propInParent; }

  public String getName() { return parent == null ? null : propInParent.getName(); }

  public String getDisplayName(Context cx)
  {
    if (parent == null) return getType().getTypeName();
    return parent.getDisplayName(propInParent, cx);
  }

  /** The slot's name, or the text its owner keeps for it in a "displayNames" name map. */
  public String getDisplayName(Slot s, Context cx)
  {
    BValue names = s.getName().equals("displayNames") ? null : get("displayNames");
    if (names instanceof BNameMap)
    {
      BFormat f = ((BNameMap) names).get(s.getName());
      if (f != null) return f.format(this);
    }
    return s.getName();
  }

  public SlotPath getSlotPath()
  {
    if (parent == null) return this instanceof BStation ? new SlotPath("slot:/") : null;
    SlotPath p = parent.getSlotPath();
    if (p == null) return null;
    return new SlotPath(p.toString().endsWith("/") ? p + SlotPath.escape(getName()) : p + "/" + SlotPath.escape(getName()));
  }

  public BOrd getSlotPathOrd()
  {
    SlotPath p = getSlotPath();
    return p == null ? null : BOrd.make(p.toString());
  }

  public BOrd getNavOrd()
  {
    SlotPath p = getSlotPath();
    return p == null ? null : BOrd.make("station:|" + p);
  }

  public BOrd getAbsoluteOrd() { return getNavOrd(); }

////////////////////////////////////////////////////////////////
// Copy
////////////////////////////////////////////////////////////////

  public BValue newCopy(boolean exact)
  {
    try
    {
      java.lang.reflect.Constructor<? extends BComplex> ctor = getClass().getDeclaredConstructor();
      ctor.setAccessible(true);
      BComplex copy = ctor.newInstance();
      for (Slot s : getSlotsArray())
      {
        if (!(s instanceof Property)) continue;
        Property p = (Property) s;
        BValue v = get(p);
        BValue vc = v == null ? null : v.newCopy(exact);
        if (p.isFrozen()) copy.set(p, vc, null);
        else copy.add(p.getName(), vc, getFlags(p), p.getFacets(), null);
      }
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot copy " + getType(), e);
    }
  }

  public String toString()
  {
    SlotPath p = getSlotPath();
    return p != null ? p.toString() : getType().toString();
  }

  private List<Slot> slots;
  private Map<Slot, BValue> values;
  private Map<Slot, Integer> flagOverrides;
  BComplex parent;
  Property propInParent;
}

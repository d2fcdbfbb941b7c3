/*
 * Stand-in for the station framework: the type of a framework class. Its name is the class name
 * without the leading 'B'; its module comes from the module registry (modules.properties); its
 * spec is "module:Name".
 */
package javax.baja.sys;

import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

public class Type
{
  Type(Class cls)
  {
    this.cls = cls;
    String simple = cls.getSimpleName();
    this.name = simple.length() > 1 && simple.charAt(0) == 'B' && Character.isUpperCase(simple.charAt(1)) ? simple.substring(1) : simple;
    this.module = Sys.moduleOf(cls);
  }

  public String getTypeName() { return name; }
  public BModule getModule() { return module; }
  public BTypeSpec getTypeSpec() { return BTypeSpec.make(module.getModuleName(), name); }
  public TypeInfo getTypeInfo() { return new TypeInfo(this); }
  public Class getTypeClass() { return cls; }
  public boolean is(Type t) { return t.cls.isAssignableFrom(cls); }
  public boolean isComponent() { return BComponent.class.isAssignableFrom(cls); }
  public boolean isSimple() { return BSimple.class.isAssignableFrom(cls); }
  public boolean isAbstract() { return java.lang.reflect.Modifier.isAbstract(cls.getModifiers()); }

  /** A new instance; for a simple, its DEFAULT (else its first public constant). */
  public BObject getInstance()
  {
    try
    {
      if (isSimple())
      {
        BObject first = null;
        for (java.lang.reflect.Field f : cls.getFields())
        {
          if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()) || !cls.isAssignableFrom(f.getType())) continue;
          if (f.getName().equals("DEFAULT")) return (BObject) f.get(null);
          if (first == null) first = (BObject) f.get(null);
        }
        if (first != null) return first;
      }
      java.lang.reflect.Constructor c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject) c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("cannot make " + this, e);
    }
  }

  public String toString() { return module.getModuleName() + ":" + name; }

  private final Class cls;
  private final String name;
  private final BModule module;
}

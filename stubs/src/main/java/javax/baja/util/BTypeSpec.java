/*
 * Stand-in for the station framework: the text "module:TypeName" that names a type.
 */
package javax.baja.util;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BSimple
{
  public static final BTypeSpec DEFAULT = new BTypeSpec("", "");

  public static BTypeSpec make(String module, String typeName) { return new BTypeSpec(module, typeName); }

  public static BTypeSpec make(String spec)
  {
    int colon = spec.indexOf(':');
    return colon < 0 ? DEFAULT : new BTypeSpec(spec.substring(0, colon), spec.substring(colon + 1));
  }

  private BTypeSpec(String module, String typeName)
  {
    this.module = module;
    this.typeName = typeName;
  }

  public String getModuleName() { return module; }
  public String getTypeName() { return typeName; }
  public Type getResolvedType() { return Sys.getType(toString()); }
  public BObject getInstance() { return getResolvedType().getInstance(); }
  public TypeInfo getTypeInfo() { return getResolvedType().getTypeInfo(); }
  public String toString() { return module.isEmpty() ? "" : module + ":" + typeName; }
  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String module;
  private final String typeName;
}

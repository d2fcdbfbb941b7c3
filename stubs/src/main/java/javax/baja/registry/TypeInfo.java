/*
 * Stand-in for the station framework: what the registry knows of a type.
 */
package javax.baja.registry;

import javax.baja.sys.BObject;
import javax.baja.sys.Type;

public class TypeInfo
{
  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public String getTypeName() { return type.getTypeName(); }
  public BObject getInstance() { return type.getInstance(); }
  public String toString() { return type.toString(); }

  private final Type type;
}

/*
 * Stand-in for the station framework: a user's web profile choice, by type spec.
 */
package javax.baja.web;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BWebProfileConfig extends BStruct
{
  public static final Property typeSpec = newProperty(0, BTypeSpec.DEFAULT, null);

  public BTypeSpec getTypeSpec() { return (BTypeSpec) get(typeSpec); }
  public void setTypeSpec(BTypeSpec v) { set(typeSpec, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebProfileConfig.class);
}

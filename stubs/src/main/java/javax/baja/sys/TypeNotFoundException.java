/*
 * Stand-in for the station framework: an unchecked error of the component model.
 */
package javax.baja.sys;

public class TypeNotFoundException extends BajaRuntimeException
{
  public TypeNotFoundException(String msg) { super(msg); }
}

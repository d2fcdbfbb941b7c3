/*
 * Stand-in for the station framework: an unchecked error of the component model.
 */
package javax.baja.sys;

public class ServiceNotFoundException extends BajaRuntimeException
{
  public ServiceNotFoundException(String msg) { super(msg); }
}

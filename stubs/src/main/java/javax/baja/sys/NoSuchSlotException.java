/*
 * Stand-in for the station framework: an unchecked error of the component model.
 */
package javax.baja.sys;

public class NoSuchSlotException extends BajaRuntimeException
{
  public NoSuchSlotException(String msg) { super(msg); }
}

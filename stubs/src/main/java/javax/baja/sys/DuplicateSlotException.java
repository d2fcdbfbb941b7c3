/*
 * Stand-in for the station framework: an unchecked error of the component model.
 */
package javax.baja.sys;

public class DuplicateSlotException extends BajaRuntimeException
{
  public DuplicateSlotException(String msg) { super(msg); }
}

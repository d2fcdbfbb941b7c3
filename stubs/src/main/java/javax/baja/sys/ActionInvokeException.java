/*
 * Stand-in for the station framework: wraps what an action's do-method threw.
 */
package javax.baja.sys;

public class ActionInvokeException extends BajaRuntimeException
{
  public ActionInvokeException(Throwable cause) { super(String.valueOf(cause), cause); }
}

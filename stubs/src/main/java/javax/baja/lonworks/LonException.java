/*
 * Stand-in for the station framework: a LON node did not answer or refused a request.
 */
package javax.baja.lonworks;

import javax.baja.sys.BajaRuntimeException;

public class LonException extends BajaRuntimeException
{
  public LonException(String msg) { super(msg); }
}

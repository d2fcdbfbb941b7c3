/*
 * Stand-in for the station framework: a user was refused access to an object.
 */
package javax.baja.security;

public class PermissionException extends SecurityException
{
  public PermissionException(String msg) { super(msg); }
}

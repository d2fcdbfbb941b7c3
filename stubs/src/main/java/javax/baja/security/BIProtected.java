/*
 * Stand-in for the station framework: an object whose access is checked against a user's
 * permissions.
 */
package javax.baja.security;

public interface BIProtected
{
}

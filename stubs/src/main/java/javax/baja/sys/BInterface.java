/*
 * Stand-in for the station framework: the marker of an interface type.
 */
package javax.baja.sys;

public interface BInterface
{
  Type getType();
}

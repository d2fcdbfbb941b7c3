/*
 * Stand-in for the station framework: something that reads as a boolean.
 */
package javax.baja.sys;

public interface BIBoolean
{
  boolean getBoolean();
}

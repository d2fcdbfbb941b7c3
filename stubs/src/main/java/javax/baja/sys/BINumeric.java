/*
 * Stand-in for the station framework: something that reads as a number.
 */
package javax.baja.sys;

public interface BINumeric
{
  double getNumeric();
}

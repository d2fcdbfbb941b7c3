/*
 * Stand-in for the station framework: a complex of properties with no life cycle of its own; a
 * change is told to the component that holds it.
 */
package javax.baja.sys;

public abstract class BStruct extends BComplex
{
}

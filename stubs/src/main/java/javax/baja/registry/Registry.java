/*
 * Stand-in for the station framework: the registry of types, here the types loaded so far.
 */
package javax.baja.registry;

public class Registry
{
  public static final Registry INSTANCE = new Registry();
}

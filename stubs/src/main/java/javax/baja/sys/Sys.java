/*
 * Stand-in for the station framework's system entry point: class loading by module.
 */
package javax.baja.sys;

public class Sys
{
  /** Loads a class of a module; all modules share the one classpath here. */
  public static Class loadClass(String module, String className) throws ClassNotFoundException
  {
    return Class.forName(className);
  }
}

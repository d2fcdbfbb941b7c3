/*
 * Stand-in for the station framework: a module, known by its name.
 */
package javax.baja.sys;

public class BModule extends BObject
{
  BModule(String name) { this.name = name; }

  public String getModuleName() { return name; }

  public javax.baja.util.Lexicon getLexicon() { return javax.baja.util.Lexicon.make(name); }

  public String toString() { return name; }

  private final String name;
}

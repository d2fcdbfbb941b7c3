/*
 * Stand-in for the station framework's ord resolution result.
 */
package javax.baja.naming;

public class OrdTarget
{
  OrdTarget(Object target)
  {
    this.target = target;
  }

  public Object get() { return target; }

  private final Object target;
}

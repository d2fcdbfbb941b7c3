/*
 * Stand-in for the station framework's ord resolution result.
 */
package javax.baja.naming;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

public class OrdTarget
{
  OrdTarget(BObject target) { this.target = target; }

  public BObject get() { return target; }

  public BComponent getComponent() { return target instanceof BComponent ? (BComponent) target : null; }

  private final BObject target;
}

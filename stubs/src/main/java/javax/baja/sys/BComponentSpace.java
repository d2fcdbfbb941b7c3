/*
 * Stand-in for the station framework: the space of components a component lives in. Here every
 * component is in the one local space of this program, so there is nothing to sync.
 */
package javax.baja.sys;

public class BComponentSpace extends BObject
{
  static final BComponentSpace LOCAL = new BComponentSpace();

  /** Brings a remote space's copies up to date; the local space is always up to date. */
  public void sync() {}
}

/*
 * Stand-in for the station framework: a component that registers itself as a service of the
 * station while it runs.
 */
package javax.baja.sys;

public abstract class BAbstractService extends BComponent
{
  public Type[] getServiceTypes() { return new Type[] {getType()}; }

  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  public void started() throws Exception
  {
    Sys.register(this);
    serviceStarted();
  }

  public void stopped() throws Exception
  {
    Sys.unregister(this);
    serviceStopped();
  }
}

/*
 * Stand-in for the station framework: a component that registers itself as a service of the
 * station while it runs.
 */
package javax.baja.sys;

public abstract class BAbstractService extends BComponent implements BIService
{
  public Type[] getServiceTypes() { return new Type[] {getType()}; }

  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  /** Registers the service and calls serviceStarted(), after started(), whether or not a subclass calls super.started(). */
  final void startService()
  {
    Sys.register(this);
    try { serviceStarted(); } catch (Throwable e) { failed("serviceStarted", e); }
  }

  final void stopService()
  {
    Sys.unregister(this);
    try { serviceStopped(); } catch (Throwable e) { failed("serviceStopped", e); }
  }
}

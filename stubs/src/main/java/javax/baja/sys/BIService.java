/*
 * Stand-in for the station framework: a component that the station lists as a service of its
 * types (Sys.getService) while it runs.
 */
package javax.baja.sys;

public interface BIService extends BInterface
{
  Type[] getServiceTypes();
}

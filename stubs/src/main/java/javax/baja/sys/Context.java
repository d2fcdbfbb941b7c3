/*
 * Stand-in for the station framework: the calling context (user, facets) handed to slot calls.
 */
package javax.baja.sys;

import javax.baja.user.BUser;

public interface Context
{
  Context NULL = null;

  BUser getUser();

  BFacets getFacets();

  BObject getFacet(String name);
}

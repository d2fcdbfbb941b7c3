/*
 * Stand-in for the station framework: a context for a user with optional facets.
 */
package javax.baja.sys;

import javax.baja.user.BUser;

public class BasicContext implements Context
{
  public BasicContext(BUser user) { this(user, BFacets.DEFAULT); }

  public BasicContext(BUser user, BFacets facets)
  {
    this.user = user;
    this.facets = facets == null ? BFacets.DEFAULT : facets;
  }

  public BasicContext(Context base, BFacets facets) { this(base == null ? null : base.getUser(), facets); }

  public BUser getUser() { return user; }
  public BFacets getFacets() { return facets; }
  public BObject getFacet(String name) { return facets.get(name); }

  private final BUser user;
  private final BFacets facets;
}

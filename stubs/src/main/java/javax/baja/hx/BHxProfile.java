/*
 * Stand-in for the station framework: the profile that decides how the hx web interface is shown
 * to a user (plain: nothing is rendered here).
 */
package javax.baja.hx;

import javax.baja.sys.BObject;

public class BHxProfile extends BObject
{
  public BHxProfile() {}
}

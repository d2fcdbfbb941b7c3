/*
 * Stand-in for the station framework's runtime settings: the unit conversion ordinal the user
 * chose (0 none, 1 metric, 2 english), from the system property "unitConversion", english if unset.
 */
package com.tridium.sys;

public final class Nre
{
  public static int unitConversion = Integer.getInteger("unitConversion", 2);

  private Nre() {}
}

/*
 * Stand-in for the station framework: LON values to text.
 */
package com.tridium.lonworks.util;

import javax.baja.sys.BSimple;

public class LonStringUtil
{
  /** The values' text forms, comma separated. */
  public static String toString(BSimple[] values)
  {
    StringBuilder b = new StringBuilder();
    for (BSimple v : values) b.append(b.length() == 0 ? "" : ",").append(v.toString());
    return b.toString();
  }
}

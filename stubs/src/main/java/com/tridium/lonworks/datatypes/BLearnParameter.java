/*
 * Stand-in for the station framework: what a learn job learns: the links, and/or the configuration
 * of the nodes at the listed addresses.
 */
package com.tridium.lonworks.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLearnParameter extends BStruct
{
  public static final Property learnLinks = newProperty(0, false, null);
  public static final Property subnetNodeArray = newProperty(0, "", null);
  public static final Property uploadConfigData = newProperty(0, false, null);

  public boolean getLearnLinks() { return getBoolean(learnLinks); }
  public void setLearnLinks(boolean v) { setBoolean(learnLinks, v, null); }
  public void setSubnetNodeArray(String v) { setString(subnetNodeArray, v, null); }
  public void setUploadConfigData(boolean v) { setBoolean(uploadConfigData, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLearnParameter.class);
}

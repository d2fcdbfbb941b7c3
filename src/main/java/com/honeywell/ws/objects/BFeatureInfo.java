/*
 * Niagara struct pairing a feature name with its vendor; both are String slots that start empty
 * and are written without a context.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Information about a feature and its vendor
 */
public class BFeatureInfo extends BStruct
{

  // properties
  public String getFeature() { return getString(feature); }
  /**
   * Both setters qualify the Property with the class name, because their parameters share the
   * field names and would otherwise hide them.
   */
  public void setFeature(String feature) { setString(BFeatureInfo.feature, feature, null); }
  public static final Property feature = newProperty(0, "", null);

  public String getVendor() { return getString(vendor); }
  public void setVendor(String vendor) { setString(BFeatureInfo.vendor, vendor, null); }
  public static final Property vendor = newProperty(0, "", null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFeatureInfo.class);
}

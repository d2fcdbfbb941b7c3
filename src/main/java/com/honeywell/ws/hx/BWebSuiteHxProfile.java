/*
 * Defines a single shared Hx profile type with no behavior of its own beyond registering its Type.
 */
package com.honeywell.ws.hx;

import javax.baja.hx.BHxProfile;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWebSuiteHxProfile extends BHxProfile {
	/**
	 * Shared instance, so callers need no construction of their own.
	 */
	public static final BWebSuiteHxProfile INSTANCE = new BWebSuiteHxProfile();
	public Type getType() {return TYPE;}

  public static final Type TYPE;

  static {
    Class c;
    // Loads the array class and takes its component type to get this class.
    if ((c = BWebSuiteHxProfile.profileClass) == null) c = profileClass = loadClass("[Lcom.honeywell.ws.hx.BWebSuiteHxProfile;", false);
    TYPE = Sys.loadType(c);
  } static Class profileClass;
  
  static Class loadClass(String s, boolean isArray) {
    try { Class c = Class.forName(s); return isArray ? c : c.getComponentType(); }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }
}

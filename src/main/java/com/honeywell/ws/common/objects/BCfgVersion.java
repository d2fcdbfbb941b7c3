/*
 * Struct pairing an integer configuration version with the time it last changed, exposed through
 * typed getters and setters over two properties.
 */
package com.honeywell.ws.common.objects;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCfgVersion holds a configuration version number and the time of its last modification.
 *
 */
public class BCfgVersion extends BStruct {
  
  public Type getType() { return TYPE; }

  
  ///////////////////////////////////////////////////////////////
  // Public Functions
  ///////////////////////////////////////////////////////////////
  public int getCfgVersion()
  {
    return getInt(cfgVersion);
  }
  
  public void setCfgVersion(int version)
  {
    setInt(cfgVersion, version, null);
  }

  public BAbsTime getCfgLastModifiedTime()
  {
    return (BAbsTime) get(cfgLastModifiedTime);
  }
  
  public void setCfgLastModifiedTime(BAbsTime time)
  {
    set(cfgLastModifiedTime, time, null);
  }

  

  /**
   * Starts at 0, and the manager raises it by one on each updateCfgVersion call.
   */
  public static final Property cfgVersion = newProperty(0, 0, null);
  /**
   * Holds BAbsTime.DEFAULT until a version update stamps the current time.
   */
  public static final Property cfgLastModifiedTime = newProperty(0, BAbsTime.DEFAULT, null);

  public static final Type TYPE = Sys.loadType(BCfgVersion.class);
 
}

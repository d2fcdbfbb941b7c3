/*
 * Describes a link from a point on one device to a point on another, together with a link status
 * and a facets set. The devices are stored as device objects, but each point is only named by a
 * string, so nothing here checks that a point name exists on its device. Every getter reads one
 * slot and casts it as needed, and every setter writes one slot with a null context.
 */
package com.honeywell.ws.device.mgmt.objects;

import com.honeywell.ws.common.objects.BWsDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsDevLink extends BComponent
{

  // Properties
  public BWsDevice getSrcDevice() { return (BWsDevice)get(srcDevice); }
  public void setSrcDevice(BWsDevice v) { set(srcDevice, v, null); }
  /**
   * The default device is one BWsDevice built when this class loads; getSrcDevice casts whatever
   * the slot holds back to BWsDevice.
   */
  public static final Property srcDevice = newProperty(0, new BWsDevice(), null);

  public String getSrcPoint() { return getString(srcPoint); }
  public void setSrcPoint(String v) { setString(srcPoint, v, null); }
  public static final Property srcPoint = newProperty(0, "", null);

  public BWsDevice getTargetDevice() { return (BWsDevice)get(targetDevice); }
  public void setTargetDevice(BWsDevice v) { set(targetDevice, v, null); }
  public static final Property targetDevice = newProperty(0, new BWsDevice(), null);

  public String getTargetPoint() { return getString(targetPoint); }
  public void setTargetPoint(String v) { setString(targetPoint, v, null); }
  public static final Property targetPoint = newProperty(0, "", null);

  /**
   * The cast throws ClassCastException if the slot ever holds a value of another type.
   */
  public BWsDevLinkStatus getStatus() { return (BWsDevLinkStatus)get(status); }
  public void setStatus(BWsDevLinkStatus v) { set(status, v, null); }
  /**
   * A new link starts unbound.
   */
  public static final Property status = newProperty(0, BWsDevLinkStatus.unbound, null);

  public BFacets getFacets() { return (BFacets) get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  /**
   * Facets start as the default set until setFacets replaces them.
   */
  public static final Property facets = newProperty(0 , BFacets.DEFAULT, null);


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsDevLink.class);

}

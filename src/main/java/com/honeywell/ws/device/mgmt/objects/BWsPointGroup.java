/*
 * Groups points in a component that holds one info struct with the group's names and one vector of
 * points. Nothing here limits what the vector contains; getPoints returns the stored vector cast
 * to BVector.
 */
package com.honeywell.ws.device.mgmt.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsPointGroup extends BComponent
{

  // Properties
  public BWsPointGroupInfo getInfo() { return (BWsPointGroupInfo)get(info); }
  public void setInfo(BWsPointGroupInfo v) { set(info, v, null); }
  /**
   * Each group starts with a default info struct whose names are empty.
   */
  public static final Property info = newProperty(0, new BWsPointGroupInfo(), null);


  public BVector getPoints() { return (BVector)get(points); }
  public void setPoints(BVector v) { set(points, v, null); }
  /**
   * The points vector starts empty.
   */
  public static final Property points = newProperty(0, new BVector(), null);


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsPointGroup.class);

}

/*
 * Stand-in for the station's installed wizard module (lonhoneywellAxwizardsCtrl): the bean that
 * tells a wizard which unit conversion (ordinal) the station uses.
 */
package com.honeywell.lonhoneywell.axwizards.ctrl;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEngineeringUnitBean extends BStruct
{
  public static final Property unitConversionType = newProperty(0, 0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEngineeringUnitBean.class);
}

/*
 * Checks that the single-duct VAV actions component, once switched to old names, reads the sensed
 * cool-air pressure and its offset from the network variables held by the same device. The actions
 * component and both variables are added to one device before either parameter is requested.
 */
package com.honeywell.ws.device.templates.lon.spyder;

import static org.junit.Assert.*;

import com.honeywell.ws.device.vav.objects.BVAVParamEnum;

import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BDouble;

import org.junit.Test;

/** A VAV application with the old network variable names: the sensed pressure and its offset are SNVT_press_p fields. */
public class SpyderVavOldNamesTest
{
  @Test
  public void thePressureOffsetIsReadFromItsPressPField()
  {
    BDynamicDevice device = new BDynamicDevice();
    BSpyderVAVSingleDuctActions actions = new BSpyderVAVSingleDuctActions();
    // The flag selects nvoVelSenPressC and nvoPressOffsetC as the variables the two parameters are
    // expected to come from.
    actions.setUseOldNames(true);
    device.add("Actions", actions);
    BNetworkVariable pressure = new BNetworkVariable(), offset = new BNetworkVariable();
    pressure.add("pressP", BLonFloat.make(1.5f));
    offset.add("pressP", BLonFloat.make(0.25f));
    device.add("nvoVelSenPressC", pressure);
    device.add("nvoPressOffsetC", offset);

    // A delta of 0 is enough because 1.5 and 0.25 are exact in float, so widening them to double
    // leaves them unchanged.
    assertEquals(1.5, ((BDouble) actions.doGetVAVParam(BVAVParamEnum.make(BVAVParamEnum.SENSED_COOL_AIR_PRESSURE))).getDouble(), 0);
    assertEquals(0.25, ((BDouble) actions.doGetVAVParam(BVAVParamEnum.make(BVAVParamEnum.SENSED_COOL_AIR_PRESSURE_OFFSET))).getDouble(), 0);
  }
}

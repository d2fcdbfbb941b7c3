/*
 * Checks unit conversion in two places: BUnitSystem, which maps a unit to the desired unit of its
 * quantity in a named system, and the station's UnitConversion display helpers with WsTextUtil
 * rounding.
 */
package com.honeywell.unitsystems;

import static org.junit.Assert.*;

import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.common.util.WsTextUtil;

import javax.baja.units.BUnit;

import org.junit.Test;

public class UnitSystemsTest
{
  static final BUnit LPS = BUnit.getUnit("liters per second");

  @Test
  public void unitSystemConvertsToTheDesiredUnitOfTheQuantity()
  {
    BUnitSystem english = BUnitSystem.make("english");
    assertEquals(BUnit.getUnit("cubic feet per minute"), english.getDesiredUnit(LPS));
    // 100 liters per second prints as 211.88 cfm, and a tiny value keeps its exponent form with
    // two decimals.
    assertEquals("211.88 cfm", english.convertToDesiredUnitInPrintableFormat(LPS, 100));
    assertEquals("the exponent stays", "2.11E-5 cfm", english.convertToDesiredUnitInPrintableFormat(LPS, 0.00001));
    // Metric wants Celsius for a Fahrenheit temperature, so 212 becomes 100.
    assertEquals(100, BUnitSystem.make("metric").convertToDesiredUnit(BUnit.getUnit("fahrenheit"), 212), 1e-9);
  }

  @Test
  public void aQuantityTheUnitSystemDoesNotHoldKeepsItsUnit()
  {
    assertEquals(BUnit.getUnit("percent"), BUnitSystem.make("metric").getDesiredUnit(BUnit.getUnit("percent")));
  }

  @Test
  public void displayValueInTheStationConversionRoundTripsToNative()
  {
    assertEquals("cfm", UnitConversion.getDisplayUnit(LPS).getSymbol());
    double shown = UnitConversion.getDisplayValue(100, LPS);
    assertEquals(211.888, shown, 0.001);
    // Converting the shown 211.888 back to native gives 100 within 1e-9.
    assertEquals(100, UnitConversion.getNativeValue(shown, LPS), 1e-9);
    // The mantissa is rounded to two decimals and the exponent is kept.
    assertEquals("the exponent stays", "1.23E-5", WsTextUtil.roundDouble(0.0000123456, 2));
  }
}

/*
 * Exercises the license manager obtained from getInstance. With nothing licensed, every check
 * refuses. After a feature is merged, a part set to "true" is enabled and a part set to "false" is
 * not. A part with a numeric value acts as a count limit, tracked through set, increment and
 * decrement calls.
 */
package com.honeywell.ws.license.mgmt;

import static org.junit.Assert.*;

import javax.baja.sys.LocalizableRuntimeException;

import org.junit.Test;

public class WsLicenseManagerTest
{
  @Test
  public void withNoLicenceEverythingIsRefused()
  {
    WsLicenseManager m = WsLicenseManager.getInstance();
    assertFalse(m.isApplianceLicensed());
    assertFalse(m.isFeatureLicensed("vav.balancer"));
    assertEquals(0, m.getSupportedChannelCount());
    // With no licence, a limit check reports the limit as already reached.
    assertTrue(m.hasLimitReached("device.limit"));
    try
    {
      m.checkFeaturePartEnabled("vav.balancer");
      fail();
    }
    catch (LocalizableRuntimeException e)
    {
      // Refusal surfaces as an exception carrying lexicon key feature.not.licensed, not as a false
      // result.
      assertEquals("feature.not.licensed", e.getLexiconKey());
    }
  }

  @Test
  public void onlyMergedPartsAreLicensedAndACountedPartHasItsLimit()
  {
    WsLicenseManager m = WsLicenseManager.getInstance();
    WsFeature f = new WsFeature();
    f.putPart("test.part", "true");
    f.putPart("test.limit", "2");
    f.putPart("test.off", "false");
    m.merge(f);
    m.checkFeaturePartEnabled("test.part");
    // A part enabled with "true" has no count, so it is not at a limit.
    assertFalse(m.hasLimitReached("test.part"));
    assertFalse(m.isFeatureLicensed("test.off"));
    // Merging feature parts does not license the appliance itself.
    assertFalse(m.isApplianceLicensed());

    // The limit is 2. Count 1 is below it; one increment makes the count 2, which equals the limit
    // and counts as reached; a decrement back to 1 frees it again.
    m.setFeatureCurrentCount("test.limit", 1);
    assertFalse(m.hasLimitReached("test.limit"));
    m.incrementFeatureCurrentCount("test.limit");
    assertTrue(m.hasLimitReached("test.limit"));
    m.decrementFeatureCurrentCount("test.limit");
    assertFalse(m.hasLimitReached("test.limit"));
  }
}

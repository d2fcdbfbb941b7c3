/*
 * Checks the location and graphics validators. location builds a fresh bean on each call. g in the
 * save-graphics test is changed in place by put, so its cases build on each other, and the
 * link-count case starts over with an empty bean.
 */
package com.honeywell.ws.validator;

import static com.honeywell.ws.validator.Beans.*;
import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.graphics.*;

import org.junit.Test;

public class GraphicsValidatorTest
{
  static DynamicBean location(String name)
  {
    return bean("locationDisplayName", "Floor 1", "locationName", name, "description", "North wing, level-1.",
      "pathToParent", "/Site");
  }

  @Test
  public void addSaveAndDeleteLocations()
  {
    assertNull(error(new WsAddLocationValidator(), location("")));
    assertError(error(new WsAddLocationValidator(), location("f1")),
      "validation.length.not.in.limits", "locationName", "wsGraphicsMgmt.locationName", "f1", "0", "0");
    // Comma, hyphen and period in the description pass; a semicolon is refused.
    assertError(error(new WsAddLocationValidator(), put(location(""), "description", "a;b")),
      "validation.has.invalid.characters", "description", "wsGraphicsMgmt.description");
    // A display name starting with a hyphen gives the starts-with-non-alphanumeric key.
    assertEquals("validation.starts.with.non.alpha.numeric.char",
      error(new WsAddLocationValidator(), put(location(""), "locationDisplayName", "-F")).getMessage());

    assertNull(error(new WsSaveLocationValidator(), location("Floor_1")));
    // Saving needs a locationName without spaces, so "Floor_1" passes and "Floor 1" fails.
    assertError(error(new WsSaveLocationValidator(), location("Floor 1")),
      "validation.has.invalid.characters", "locationName", "wsGraphicsMgmt.locationName");
    assertError(error(new WsSaveLocationValidator(), put(location("Floor_1"), "pathToParent", "")),
      "validation.is.zero.length", "pathToParent", "wsGraphicsMgmt.pathToParent");

    // Deleting accepts "Floor 1" but still rejects a name starting with a hyphen.
    assertNull(error(new WsDeleteGraphicsValidator(), location("Floor 1")));
    assertError(error(new WsDeleteGraphicsValidator(), location("-f")),
      "validation.starts.with.non.alpha.numeric.char", "locationName", "wsGraphicsMgmt.locationName");
  }

  @Test
  public void saveGraphicsChecksEachLinkAndTheirNumber()
  {
    DynamicBean g = bean("mPoint1", bean("displayName", "Zone temp"), "title", "x",
      "extLink1", bean("name", "Help", "text", "http://example.com/help"), "txtMsg1", bean("message", "Hello"));
    assertNull(error(new WsSaveGraphicsValidator(), g));
    // An empty message is reported against the entry key txtMsg1, with the label "Text Field
    // Name".
    assertError(error(new WsSaveGraphicsValidator(), put(g, "txtMsg1.message", "")),
      "validation.is.zero.length", "txtMsg1", "Text Field Name");
    // g still has the empty message, yet the reported error is the URL one, so the link error
    // comes first.
    assertError(error(new WsSaveGraphicsValidator(), put(g, "extLink1.text", "nowhere")),
      "validation.is.invalid.url", "extLink1", "External Link URL");

    g = bean();
    for (int i = 0; i < 50; i++) g.add("weather" + i, bean());
    assertNull(error(new WsSaveGraphicsValidator(), g));
    g.add("locLink1", bean("name", "Roof"));
    // Fifty weather entries reach the limit of 50 without error. Adding a location link makes 51,
    // which exceeds it, and the limit is the error's argument.
    assertError(error(new WsSaveGraphicsValidator(), g), "graphics.no.of.links.exceeded.limit", null, 50);
  }
}

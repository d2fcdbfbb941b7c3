/*
 * Checks three pieces of shared component code in isolation: display names kept unique among
 * siblings, a string set whose copies change independently, and the configuration version that a
 * manager bumps on each update.
 */
package com.honeywell.ws.common;

import static org.junit.Assert.*;

import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.objects.BCfgVersion;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.util.BStringSet;

import java.util.Arrays;

import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;

import org.junit.Test;

public class ComponentModelTest
{
  @Test
  public void displayNamesAreKeptUniqueUnderOneParent()
  {
    BComponent parent = new BComponent();
    BComponent a = new BComponent(), b = new BComponent(), c = new BComponent();
    parent.add("a", a);
    parent.add("b", b);
    parent.add("c", c);

    // A trailing ? asks for a unique name: the first call gets Device, and the second finds it
    // taken by a sibling and gets Device1.
    DisplayName.setUniqueDisplayName(a, "Device?");
    DisplayName.setUniqueDisplayName(b, "Device?");
    assertEquals("Device", a.getDisplayName(null));
    assertEquals("Device1", b.getDisplayName(null));
    assertTrue(DisplayName.displayNameExists(parent, "Device1"));

    try
    {
      // With the flag true, a name already used by a sibling throws with a lexicon key instead of
      // being renumbered.
      DisplayName.setDisplayName(c, "Device", true);
      fail("duplicate display name accepted");
    }
    catch (LocalizableRuntimeException e)
    {
      assertEquals("WsCommon.Error.DuplicateDisplayName", e.getLexiconKey());
    }
    // Once a's name is removed, the same name is free for c.
    DisplayName.removeDisplayName(a);
    DisplayName.setDisplayName(c, "Device", true);
    assertEquals("Device", c.getDisplayName(null));
  }

  @Test
  public void stringSetKeepsItsSavedValuesAcrossACopy()
  {
    // Set members come back in sorted order regardless of insertion order.
    BComponent holder = new BComponent();
    holder.add("set", new BStringSet());
    BStringSet set = (BStringSet) holder.get("set");
    set.add("b");
    set.add("a");

    // The copy's set is separate: adding c to it leaves the original with only a and b.
    BComponent copy = (BComponent) holder.newCopy();
    BStringSet copied = (BStringSet) copy.get("set");
    copied.add("c");

    assertEquals(Arrays.asList("a", "b", "c"), Arrays.asList(copied.toStringArray()));
    assertEquals(Arrays.asList("a", "b"), Arrays.asList(set.toStringArray()));
  }

  static class Manager extends BWsAbstractManager
  {
    /**
     * Exposes the inherited updateCfgVersion to the test.
     */
    void update() { updateCfgVersion(); }
  }

  @Test
  public void managerConfigurationVersionCountsUpdates()
  {
    Manager m = new Manager();
    // A copy keeps the starting value for comparison; two updates raise cfgVersion by 2 and set a
    // last-modified time.
    BCfgVersion before = (BCfgVersion) m.getConfigurationVersion().newCopy();
    m.update();
    m.update();
    BCfgVersion after = m.getConfigurationVersion();
    assertEquals(before.getCfgVersion() + 2, after.getCfgVersion());
    assertFalse(after.getCfgLastModifiedTime().isNull());
  }
}

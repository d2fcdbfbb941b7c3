/*
 * Checks two rules without a station: priority bits as masks where priority n is bit n-1, and the
 * ordering of alarm record keys by sort value, where null values come before all others.
 */
package com.honeywell.ws.alarms;

import static org.junit.Assert.*;

import com.honeywell.ws.alarms.mgmt.cursor.AlarmRecordKey;
import com.honeywell.ws.alarms.mgmt.objects.BAlarmPriorityBits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The rules under the alarm jobs: priority bits and the order of sorted records. */
public class AlarmRulesTest
{
  @Test
  public void priorityBitsAreMasksAndMakingOthersChangesNone()
  {
    BAlarmPriorityBits p3 = (BAlarmPriorityBits) BAlarmPriorityBits.ALL.getInstance(new int[] {BAlarmPriorityBits.PRIORITY_3});
    // PRIORITY_3 gives 4, which is 1 shifted left by 3 minus 1; ALL sets the ten bits for
    // priorities 1 to 10, which makes 1023.
    assertEquals(4, p3.getIntValue());
    assertEquals(1023, BAlarmPriorityBits.ALL.getIntValue());
    assertTrue(p3.hasAlarmPriorityBit(3));
    assertFalse(p3.hasAlarmPriorityBit(4));
  }

  @Test
  public void recordsWithoutASortValueSortFirst()
  {
    List<AlarmRecordKey> keys = new ArrayList<>();
    for (Object v : new Object[] {"b", null, "a", null, "c"})
    {
      AlarmRecordKey k = new AlarmRecordKey();
      k.setSortColumnVal(v);
      keys.add(k);
    }
    // Keys compare by their sort value: the two nulls lead and the strings follow in natural
    // order.
    Collections.sort(keys);
    List<Object> sorted = new ArrayList<>();
    for (AlarmRecordKey k : keys) sorted.add(k.getSortColumnVal());
    assertEquals("[null, null, a, b, c]", sorted.toString());
  }
}

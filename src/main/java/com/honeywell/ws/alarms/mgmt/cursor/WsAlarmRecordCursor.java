/*
 * Holds AlarmRecordKey entries in a list and walks them by index, fetching each full record from
 * the alarm service's database only when get is called. Keys are added first, then sorted, then
 * traversed. The index starts at -1, so get returns null until next or a set method has moved it.
 */
package com.honeywell.ws.alarms.mgmt.cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.sys.Sys;

public class WsAlarmRecordCursor implements IWsCursor {
	private BAlarmService alarmService = (BAlarmService)Sys.getService(BAlarmService.TYPE);
	private ArrayList keys = new ArrayList();

	private int index = -1;

	public BAlarmRecord get() throws IOException {
		if (index < 0) return null;
		AlarmRecordKey key = (AlarmRecordKey)keys.get(index);
		return alarmService.getAlarmDb().getRecord(key.getUuid());
	}

	public boolean next() {
		if (index + 1 >= keys.size()) {
			return false;
		} else {
			index++;
			return true;
		}
	}

	public boolean previous() {
		if (index - 1 < 0) {
			return false;
		} else {
			index--;
			return true;
		}
	}

	public void setFirst() {
		index = 0;
	}

	/**
	 * With no keys this sets index back to -1.
	 */
	public void setLast() {
		index = keys.size() - 1;
	}

	public void setIndex(int index) {
		if (index < 0 || index >= keys.size()) {
			throw new ArrayIndexOutOfBoundsException(index + "<0 or >=" + keys.size());
		} else {
			this.index = index;
		}
	}

	public int getCount() {
		return keys.size();
	}

	public boolean addKey(AlarmRecordKey key) {
		return keys.add(key);
	}

	public void sortAscending() {
		Collections.sort(keys);
	}

	/**
	 * reverseOrder inverts AlarmRecordKey.compareTo, so keys whose values are not Comparable sort
	 * last here instead of first.
	 */
	public void sortDescending() {
		Collections.sort(keys, Collections.reverseOrder());
	}
}

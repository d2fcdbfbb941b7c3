/*
 * Pairs an alarm record's BUuid with the value of the column it is sorted by, and orders keys by
 * that value alone. This lets a list of keys be sorted without loading the records themselves.
 */
package com.honeywell.ws.alarms.mgmt.cursor;

import javax.baja.util.BUuid;

public class AlarmRecordKey implements Comparable {
	private BUuid uuid;
	private Object sortColumnVal;

	public BUuid getUuid() {
		return uuid;
	}

	public void setUuid(BUuid uuid) {
		this.uuid = uuid;
	}

	public Object getSortColumnVal() {
		return sortColumnVal;
	}

	public void setSortColumnVal(Object sortColumnVal) {
		this.sortColumnVal = sortColumnVal;
	}

	/**
	 * Throws ClassCastException when o is not an AlarmRecordKey. Two keys whose values are both
	 * not Comparable compare as equal (0).
	 */
	public int compareTo(Object o) {
		AlarmRecordKey targ = (AlarmRecordKey)o;
		if (sortColumnVal instanceof Comparable && targ.getSortColumnVal() instanceof Comparable) {
			Comparable compare = (Comparable)sortColumnVal;
			return (compare.compareTo((Comparable)targ.getSortColumnVal()));
		} else
			// a value that cannot be compared sorts before one that can
			return (sortColumnVal instanceof Comparable ? 1 : 0) - (targ.getSortColumnVal() instanceof Comparable ? 1 : 0); 
	}
}

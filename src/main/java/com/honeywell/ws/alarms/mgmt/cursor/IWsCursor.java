/*
 * Declares a movable position over a list of alarm records, where get returns the record at the
 * current position.
 */
package com.honeywell.ws.alarms.mgmt.cursor;

import javax.baja.alarm.BAlarmRecord;

public interface IWsCursor {
	public boolean next();
	public boolean previous();
	public void setIndex(int index);
	public void setFirst();
	public void setLast();
	public int getCount();
	public BAlarmRecord get() throws Exception;
}

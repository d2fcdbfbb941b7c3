package com.honeywell.ws.alarms.mgmt.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BWsAlarmRecordList is a collection of alarm records
 * 
 */
public class BWsAlarmRecordList extends BComponent {

	/*-
	class BWsAlarmRecordList
	 {
			 properties
			 {
				totalRecordCount : int
				records : BVector
			 }
	 }
	-*/
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //region Property "totalRecordCount"

    /**
     * Slot for the {@code totalRecordCount} property.
     * @see #getTotalRecordCount
     * @see #setTotalRecordCount
     */
    public static final Property totalRecordCount = newProperty(0, 0, null);

    /**
     * Get the {@code totalRecordCount} property.
     * @see #totalRecordCount
     */
    public int getTotalRecordCount() { return getInt(totalRecordCount); }

    /**
     * Set the {@code totalRecordCount} property.
     * @see #totalRecordCount
     */
    public void setTotalRecordCount(int v) { setInt(totalRecordCount, v, null); }

    //endregion Property "totalRecordCount"

    //region Property "records"

    /**
     * Slot for the {@code records} property.
     * @see #getRecords
     * @see #setRecords
     */
    public static final Property records = newProperty(0, new BVector(), null);

    /**
     * Get the {@code records} property.
     * @see #records
     */
    public BVector getRecords() { return (BVector)get(records); }

    /**
     * Set the {@code records} property.
     * @see #records
     */
    public void setRecords(BVector v) { set(records, v, null); }

    //endregion Property "records"

    //region Type

    @Override
    public Type getType() { return TYPE; }
    /**
     * totalRecordCount is a separate int and no setter here keeps it equal to the size of records.
     * It can report the full match count while records holds only one page of it, and with both
     * defaults an empty list reads as 0 with no records.
     */
    public static final Type TYPE = Sys.loadType(BWsAlarmRecordList.class);

    //endregion Type

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}

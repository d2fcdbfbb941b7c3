package com.honeywell.ws.objects;

import javax.baja.history.BCapacity;
import javax.baja.history.BHistoryId;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct holding configuration information about a history.
 */
public class BHistoryInfo extends BStruct {
  // information about the remote appliance with the history
  public BWsApplianceInfo getApplianceInfo() { return (BWsApplianceInfo)get(applianceInfo); }
  public void setApplianceInfo(BWsApplianceInfo info) { set(applianceInfo, info, null); }
  /**
   * The default is one BWsApplianceInfo, created once when this class loads.
   */
  public static final Property applianceInfo = newProperty(0, new BWsApplianceInfo(), null);

  // name of the remote history
  public String getHistoryName() { return getString(historyName); }
  /**
   * The parameter shadows the static Property, so the field is qualified with the class.
   */
  public void setHistoryName(String historyName) { setString(BHistoryInfo.historyName, historyName, null); }
  public static final Property historyName = newProperty(0, "", null);

    // Capacity measured by number of records. At most, the last X number of records will be maintained. Default is the last 500 records.
  public BCapacity getRecordCapacity() { return (BCapacity)get(recordCapacity); }
  /**
   * Any BCapacity is accepted here, not only a count-based one.
   */
  public void setRecordCapacity(BCapacity capacity) { set(recordCapacity, capacity, null); }
  public static final Property recordCapacity = newProperty(0, BCapacity.makeByRecordCount(500), null);

  // history id
  public BHistoryId getHistoryId() { return (BHistoryId)get(historyId); }
  public void setHistoryId(BHistoryId id) { set(historyId, id, null); }
  /**
   * Stays BHistoryId.DEFAULT until a real id is set.
   */
  public static final Property historyId = newProperty(0, BHistoryId.DEFAULT, null);

  // end properties
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHistoryInfo.class);
}

/*
 * Stand-in for the station framework: how an alarm source describes its alarms: source name (empty
 * = the source's name), alarm class, priority, the message texts formatted against the source,
 * and extra alarm data facets copied into each record.
 */
package javax.baja.alarm;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BAlarmSourceInfo extends BStruct
{
  public static final Property sourceName = newProperty(0, "", null);
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property priority = newProperty(0, 255, null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toFaultText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toNormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);

  public String getSourceName() { return getString(sourceName); }
  public void setSourceName(String v) { setString(sourceName, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public int getPriority() { return getInt(priority); }
  public void setPriority(int v) { setInt(priority, v, null); }
  public BFormat getToOffnormalText() { return (BFormat) get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }
  public BFormat getToFaultText() { return (BFormat) get(toFaultText); }
  public void setToFaultText(BFormat v) { set(toFaultText, v, null); }
  public BFormat getToNormalText() { return (BFormat) get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }
  public BFacets getAlarmData() { return (BFacets) get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);
}

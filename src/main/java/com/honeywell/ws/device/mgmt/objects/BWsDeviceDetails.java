/*
 * Extends the shared device object with a status, physical and logical addresses, a download time,
 * a description and a path to an application. Each getter and setter pair works on one declared
 * slot, reading with get or getString and writing with a null context. Text slots default to the
 * empty string, status to BStatus.DEFAULT and the time to BAbsTime.DEFAULT.
 */
package com.honeywell.ws.device.mgmt.objects;

import com.honeywell.ws.common.objects.BWsDevice;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsDeviceDetails extends BWsDevice
{

  // Status
  public BStatus getStatus() { return (BStatus)get(status); }
  /**
   * The parameter shadows the static field of the same name, so the slot is named through the
   * class; a bare status here would refer to the argument.
   */
  public void setStatus(BStatus status) { set(BWsDeviceDetails.status, status, null); }
  public static final Property status = newProperty(0, BStatus.DEFAULT, null);

  //Physical Address
  public String getPhysicalAddress() { return getString(physicalAddress); }
  public void setPhysicalAddress(String newValue) { setString(physicalAddress, newValue, null); }
  /**
   * The physical and logical addresses are kept as separate free-form strings, and their format is
   * not checked here.
   */
  public static final Property physicalAddress = newProperty(0, "", null);

  // Logical Address
  public String getLogicalAddress() { return getString(logicalAddress); }
  public void setLogicalAddress(String newValue) { setString(logicalAddress, newValue, null); }
  public static final Property logicalAddress = newProperty(0, "", null);

  // Downloaded On
  public BAbsTime getDownloadedOn() { return (BAbsTime)get(downloadedOn); }
  /**
   * The parameter shadows the static field here too, so BWsDeviceDetails.downloadedOn names the
   * slot.
   */
  public void setDownloadedOn(BAbsTime downloadedOn) { set(BWsDeviceDetails.downloadedOn, downloadedOn, null); }
  public static final Property downloadedOn = newProperty(0, BAbsTime.DEFAULT, null);

  // Description
  public String getDescription() { return getString(description); }
  public void setDescription(String descrpt) { setString(description, descrpt, null); }
  public static final Property description = newProperty(0, "", null);

  // Path To Application
  public String getPathToApplication() { return getString(pathToApplication); }
  public void setPathToApplication(String pathTo) { setString(pathToApplication, pathTo, null); }
  /**
   * The application path is stored as plain text, and nothing here checks that it resolves.
   */
  public static final Property pathToApplication = newProperty(0, "", null);


  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails.class);
}

package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BWsApplianceInfo;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The local appliance: its name and mode, the network server it answers to, and the remote
 * appliances it knows (slot name = appliance name; none while it runs standalone).
 */
public class BWsAppliance extends BComponent
{
  public static final Property applianceName = newProperty(0, "", null);
  public static final Property applianceMode = newProperty(0, new BStatusEnum(BApplianceMode.Standalone), null);
  public static final Property serverName = newProperty(0, "", null);
  public static final Property appliances = newProperty(0, new BVector(), null);

  public String getApplianceName() { return getString(applianceName); }
  public BStatusEnum getApplianceMode() { return (BStatusEnum) get(applianceMode); }
  public String getServerName() { return getString(serverName); }
  public BVector getAllAppliances() { return (BVector) get(appliances); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsAppliance.class);

  private static BWsAppliance instance;

  public static BWsAppliance getInstance() { return instance; }

  public void started() throws Exception { instance = this; }

  public void stopped() throws Exception { if (instance == this) instance = null; }

  /** This appliance as the other appliances see it. */
  public BWsApplianceInfo getApplianceInfo()
  {
    BWsApplianceInfo info = new BWsApplianceInfo();
    info.setApplianceName(getApplianceName());
    info.setApplianceMode((BApplianceMode) getApplianceMode().getValue());
    info.setIsOnline(true);
    return info;
  }
}

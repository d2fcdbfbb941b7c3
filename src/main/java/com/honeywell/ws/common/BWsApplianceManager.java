package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BRemoteActionInfo;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BWsManagerInfo;

import javax.baja.log.Log;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * The appliance network as this appliance sees it: mode (kept by BWsAppliance), known appliances,
 * their events. Remote calls need the station network, so a standalone appliance refuses them.
 */
public class BWsApplianceManager extends BComponent
{
  public static final Action getApplianceMode = newAction(0, null);
  public static final Action getAllAppliances = newAction(0, null);
  public static final Topic applianceEvent = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsApplianceManager.class);

  public static final Log log = Log.getLog(TYPE.getModule().getModuleName());

  private static BWsApplianceManager instance;

  public static BWsApplianceManager getInstance() { return instance; }

  public void started() throws Exception { instance = this; }

  public void stopped() throws Exception { if (instance == this) instance = null; }

  public BApplianceMode getApplianceMode() { return (BApplianceMode) invoke(getApplianceMode, null, null); }

  public BApplianceMode doGetApplianceMode() { return (BApplianceMode) BWsAppliance.getInstance().getApplianceMode().getValue(); }

  public void setApplianceMode(BApplianceMode mode) { BWsAppliance.getInstance().getApplianceMode().setValue(mode); }

  public BVector doGetAllAppliances() { return (BVector) BWsAppliance.getInstance().getAllAppliances().newCopy(); }

  /** The network server this appliance answers to, or null. */
  public BWsApplianceInfo getMaster()
  {
    BWsAppliance appliance = BWsAppliance.getInstance();
    return (BWsApplianceInfo) appliance.getAllAppliances().get(appliance.getServerName());
  }

  /** The known appliance of that name, or null. */
  public BWsApplianceInfo getApplianceDetails(BString name) { return (BWsApplianceInfo) BWsAppliance.getInstance().getAllAppliances().get(name.getString()); }

  public void fireApplianceEvent(BWsApplianceEvent event) { fire(applianceEvent, event, null); }

  public BValue getRemoteWsManagerProxy(BWsManagerInfo info) { throw unreachable(info.getApplianceInfo().getApplianceName()); }

  public void deleteRemoteWsManagerProxy(BWsManagerInfo info) { throw unreachable(info.getApplianceInfo().getApplianceName()); }

  public BValue callRemoteAction(BRemoteActionInfo info) { throw unreachable(info.getApplianceName()); }

  private static LocalizableRuntimeException unreachable(String applianceName)
  {
    return new LocalizableRuntimeException("wsAppliance", "remote.appliance.down", new Object[] { applianceName });
  }
}

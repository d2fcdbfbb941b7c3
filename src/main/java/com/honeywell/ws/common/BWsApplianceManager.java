package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BRemoteActionInfo;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BWsManagerInfo;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * The appliance network as this appliance sees it: mode (kept by BWsAppliance), appliances, their
 * events; calls to the managers of other appliances through proxy points of their stations (one
 * per manager type, named as the type); the transfer of the network server role.
 */
public class BWsApplianceManager extends BComponent
{
  public static final Action getApplianceMode = newAction(0, null);
  public static final Action getAllAppliances = newAction(0, null);
  public static final Action transferServerOwnership = newAction(0, BString.DEFAULT, null);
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

  /** The other appliances of the network, without this one. */
  public BVector doGetAllAppliances()
  {
    BVector all = BWsAppliance.getInstance().getAllAppliances();
    all.remove(BWsAppliance.getInstance().getApplianceName());
    return all;
  }

  /** Submits the job that makes the appliance of that name the network server; returns the job's ord. */
  public BOrd doTransferServerOwnership(BString name, Context cx)
  {
    BWsApplianceInfo info = getApplianceDetails(name);
    if (info == null || name.getString().equals(BWsAppliance.getInstance().getApplianceName()))
      throw new LocalizableRuntimeException("wsAppliance", "remote.appliance.unknown", new Object[] { name.getString() });
    return new BServerOwnershipTransferJob((BWsApplianceInfo) info.newCopy()).submit(cx);
  }

  /** The network server this appliance answers to, or null. */
  public BWsApplianceInfo getMaster()
  {
    BWsAppliance appliance = BWsAppliance.getInstance();
    return (BWsApplianceInfo) appliance.getAllAppliances().get(appliance.getServerName());
  }

  /** The known appliance of that name, or null. */
  public BWsApplianceInfo getApplianceDetails(BString name) { return (BWsApplianceInfo) BWsAppliance.getInstance().getAllAppliances().get(name.getString()); }

  public void fireApplianceEvent(BWsApplianceEvent event) { fire(applianceEvent, event, null); }

  /** The proxy point of the manager on the appliance, made when missing. */
  public BValue getRemoteWsManagerProxy(BWsManagerInfo info)
  {
    RemoteApplianceOp op = new RemoteApplianceOp(info.getApplianceInfo().getApplianceName());
    String point = info.getManagerTypeSpec().getTypeName();
    op.addPoint(point, info.getRemoteSlotPath());
    return op.getPoint(point);
  }

  public void deleteRemoteWsManagerProxy(BWsManagerInfo info)
  {
    new RemoteApplianceOp(info.getApplianceInfo().getApplianceName()).deletePoint(info.getManagerTypeSpec().getTypeName());
  }

  /** Invokes the action on the manager's proxy point of the appliance; returns its result. */
  public BValue callRemoteAction(BRemoteActionInfo info)
  {
    return new RemoteApplianceOp(info.getApplianceName()).invokeAction(info.getManagerTypeSpec().getTypeName(), info.getActionName(), info.getActionArg());
  }
}

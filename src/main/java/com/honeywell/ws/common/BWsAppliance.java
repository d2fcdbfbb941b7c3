package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Clock;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The local appliance: its name, address and mode, the network server it answers to, the
 * supervisor it reports to, and the remote appliances it knows (slot name = appliance name). The
 * actions are what other appliances call on it through the station network.
 */
public class BWsAppliance extends BComponent
{
  public static final Property applianceName = newProperty(0, "", null);
  public static final Property address = newProperty(0, BOrd.NULL, null);
  public static final Property applianceMode = newProperty(0, new BStatusEnum(BApplianceMode.Standalone), null);
  public static final Property serverName = newProperty(0, "", null);
  public static final Property supervisoryStationName = newProperty(0, "", null);
  public static final Property networkUser = newProperty(0, new BUsernameAndPassword(), null);
  public static final Property appliances = newProperty(0, new BVector(), null);

  public static final Action setApplMode = newAction(0, BApplianceMode.NetworkServer, null);
  public static final Action addNetworkNodes = newAction(0, new BVector(), null);
  public static final Action setNetworkServer = newAction(0, new BWsApplianceInfo(), null);
  public static final Action removeMyEntry = newAction(0, BString.DEFAULT, null);
  public static final Action verifyAppliance = newAction(Flags.HIDDEN, new BNiagaraStation(), null);

  public String getApplianceName() { return getString(applianceName); }
  public BOrd getAddress() { return (BOrd) get(address); }
  public BStatusEnum getApplianceMode() { return (BStatusEnum) get(applianceMode); }
  public String getServerName() { return getString(serverName); }
  public String getSupervisoryStationName() { return getString(supervisoryStationName); }
  public void setSupervisoryStationName(String v) { setString(supervisoryStationName, v, null); }
  public BUsernameAndPassword getNetworkUserCridentials() { return (BUsernameAndPassword) get(networkUser); }

  public void setNetworkServer(BWsApplianceInfo info) { invoke(setNetworkServer, info, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsAppliance.class);

  private static final Log log = Log.getLog("wsAppliance");

  private static BWsAppliance instance;
  private boolean subscribed;

  public static BWsAppliance getInstance() { return instance; }

  public void started() throws Exception { instance = this; }

  /** Watches the station network and verifies, two seconds on, each station it holds. */
  public void stationStarted() throws Exception
  {
    WsNetworkSubscriber.subscribeToWsNetwork();
    subscribed = true;
    BNiagaraStation[] stations = network().getStations();
    for (int i = 0; i < stations.length; i++)
      Clock.schedule(this, BRelTime.makeSeconds(2), verifyAppliance, stations[i]);
  }

  public void stopped() throws Exception
  {
    if (subscribed) WsNetworkSubscriber.unsubscribeToWsNetwork();
    subscribed = false;
    if (instance == this) instance = null;
  }

  /** This appliance as the other appliances see it. */
  public BWsApplianceInfo getApplianceInfo()
  {
    BWsApplianceInfo info = new BWsApplianceInfo();
    info.setApplianceName(getApplianceName());
    info.setAddress(getAddress());
    info.setApplianceMode((BApplianceMode) getApplianceMode().getValue());
    info.setIsOnline(true);
    return info;
  }

  /** A copy of the appliances of the network, this one first; a remote one is online when its station answers a ping. */
  public BVector getAllAppliances()
  {
    BVector all = new BVector();
    all.add(getApplianceName(), getApplianceInfo());
    BWsApplianceInfo[] known = known();
    for (int i = 0; i < known.length; i++)
    {
      BWsApplianceInfo info = (BWsApplianceInfo) known[i].newCopy();
      String name = info.getApplianceName();
      info.setIsOnline(RemoteApplianceOp.getRemoteStation(name) != null && !RemoteApplianceOp.isRemoteStationDown(name));
      all.add(name, info);
    }
    return all;
  }

  ////////////////////////////////////////////////////////////////
  // Actions
  ////////////////////////////////////////////////////////////////

  /** A new network server takes the stations of its network as nodes. */
  public void doSetApplMode(BApplianceMode mode)
  {
    if (getApplianceMode().getValue().getOrdinal() == mode.getOrdinal()) return;
    getApplianceMode().setValue(mode);
    if (mode.getOrdinal() != BApplianceMode.NetworkServer.getOrdinal()) return;
    setString(serverName, "", null);
    BWsApplianceInfo[] known = known();
    for (int i = 0; i < known.length; i++)
      known[i].setApplianceMode(BApplianceMode.NetworkNode);
    BNiagaraStation[] stations = network().getStations();
    for (int i = 0; i < stations.length; i++)
      RemoteApplianceOp.makeRemoteNetworkNode(stations[i]);
  }

  /** Adds the appliances as nodes of this network server. */
  public void doAddNetworkNodes(BVector nodes)
  {
    BWsApplianceInfo[] infos = (BWsApplianceInfo[]) nodes.getChildren(BWsApplianceInfo.class);
    for (int i = 0; i < infos.length; i++)
    {
      BWsApplianceInfo info = (BWsApplianceInfo) infos[i].newCopy();
      info.setApplianceMode(BApplianceMode.NetworkNode);
      keep(info);
      RemoteApplianceOp.addRemoteNetworkNode(info);
    }
  }

  /**
   * Makes this appliance a node of that server: no station of its network syncs from it any more,
   * the server's station takes its users, the previous server's station goes.
   */
  public void doSetNetworkServer(BWsApplianceInfo server)
  {
    String previous = getServerName(), name = server.getApplianceName();
    getApplianceMode().setValue(BApplianceMode.NetworkNode);
    BNiagaraStation[] stations = network().getStations();
    for (int i = 0; i < stations.length; i++)
      RemoteApplianceOp.makeStandardRemoteStation(stations[i], false, true, false, false, true);
    keep((BWsApplianceInfo) server.newCopy());
    setString(serverName, name, null);
    if (previous.length() > 0 && !previous.equals(name))
    {
      forget(previous);
      RemoteApplianceOp.deleteRemoteStation(previous);
    }
    RemoteApplianceOp.addRemoteNetworkServer(server);
  }

  /** The appliance of that name leaves this appliance's network. */
  public void doRemoveMyEntry(BString name)
  {
    forget(name.getString());
    RemoteApplianceOp.deleteRemoteStation(name.getString());
  }

  /**
   * Checks a station of the network is an appliance (again after the station's retry period while
   * it does not run). A server tells it to be its node; a node asks its server to take it as a
   * node; a standalone appliance takes it as its supervisor.
   */
  public void doVerifyAppliance(BNiagaraStation station)
  {
    String name = station.getName();
    if (station.getParent() == null || !isRunning()) return;
    if (RemoteApplianceOp.isRemoteStationDown(name))
    {
      Clock.schedule(this, station.getClientConnection().getRetryPeriod(), verifyAppliance, station);
      return;
    }
    RemoteApplianceOp op = new RemoteApplianceOp(name);
    if (!op.isValidWebSuiteAppliance())
    {
      log.warning("'" + name + "' is not a WebSuite appliance");
      return;
    }
    switch (getApplianceMode().getValue().getOrdinal())
    {
      case BApplianceMode.NETWORK_SERVER:
        BWsApplianceInfo node = new BWsApplianceInfo();
        node.setApplianceName(name);
        node.setAddress(station.getAddress());
        node.setFoxPort(station.getClientConnection().getPort());
        node.setApplianceMode(BApplianceMode.NetworkNode);
        keep(node);
        op.invokeAction(TYPE.getTypeName(), setNetworkServer.getName(), getApplianceInfo());
        break;
      case BApplianceMode.NETWORK_NODE:
        if (!name.equals(getServerName())) break;
        op.invokeAction(TYPE.getTypeName(), setApplMode.getName(), BApplianceMode.NetworkServer);
        BVector me = new BVector();
        me.add(getApplianceName(), getApplianceInfo());
        op.invokeAction(TYPE.getTypeName(), addNetworkNodes.getName(), me);
        break;
      default:
        setSupervisoryStationName(name);
    }
    log.message("Verified appliance '" + name + "'");
  }

  ////////////////////////////////////////////////////////////////
  // Util
  ////////////////////////////////////////////////////////////////

  private BWsApplianceInfo[] known() { return (BWsApplianceInfo[]) ((BVector) get(appliances)).getChildren(BWsApplianceInfo.class); }

  private void keep(BWsApplianceInfo info)
  {
    forget(info.getApplianceName());
    ((BVector) get(appliances)).add(info.getApplianceName(), info);
  }

  private void forget(String name)
  {
    BVector known = (BVector) get(appliances);
    if (known.get(name) != null) known.remove(name);
  }

  private static BNiagaraNetwork network() { return (BNiagaraNetwork) Sys.getService(BNiagaraNetwork.TYPE); }
}

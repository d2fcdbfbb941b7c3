package com.honeywell.ws.common;

import com.honeywell.ws.common.sync.BWsSyncDeviceExt;
import com.honeywell.ws.objects.BApplianceMode;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.privilegemgmt.BWsPrivilegeDeviceExt;
import com.honeywell.ws.usermgmt.BUserGroupDeviceExt;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;
import com.tridium.nd.history.BNiagaraHistoryDeviceExt;
import com.tridium.nd.point.BNiagaraProxyExt;
import com.tridium.nd.schedule.BNiagaraScheduleDeviceExt;
import com.tridium.nd.user.BUserSyncStrategy;

import java.io.IOException;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.control.BControlPoint;
import javax.baja.control.BStringPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.history.BHistoryExport;
import javax.baja.driver.history.BHistoryImport;
import javax.baja.email.BEmailService;
import javax.baja.log.Log;
import javax.baja.naming.BIpHost;
import javax.baja.naming.BOrd;
import javax.baja.schedule.BControlSchedule;
import javax.baja.schedule.driver.BScheduleExport;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.util.BFormat;

/**
 * This class abstracts all the operations performed on a remote Web Supervisor appliance
 * from this appliance instance. The class gives convenience methods for adding
 * remote appliance, removing remote stations.
 *
 */
public class RemoteApplianceOp
{
  /**
   * One log name shared with WsNetworkSubscriber, so both classes write to the same "wsAppliance"
   * log.
   */
  private static Log log = Log.getLog("wsAppliance");

  private BNiagaraStation station = null;

  public BNiagaraStation getStation() { return station; }

  public void setStation(BNiagaraStation station) { this.station = station; }

  public void setStation(String stationName)
  {
    // Fails fast with NullPointerException, so a constructed instance always has a station.
    station = getRemoteStation(stationName);

    if(station == null)
      throw new NullPointerException("Niagara Station '"+stationName+"' not found");
  }

  /**
   * Performs a well-known operation to verify that the remote station indeed is a
   * Web Suite appliance.  This method checks if the remote station has the
   * appliance proxy point resolved.
   */
  public boolean isValidWebSuiteAppliance()
  {
    BNiagaraProxyExt proxy = (BNiagaraProxyExt)getApplianceInfo().getProxyExt();

    // Only the specific "Unresolved ord" fault counts as not an appliance. Any other fault, or a
    // down station, still returns true.
    if(proxy.getStatus().isFault() && proxy.getFaultCause().indexOf("Unresolved ord") >= 0)
      return false;

    return true;
  }

  /**
   * Checks if a point already exist with the given name
   */
  public boolean pointExists(String pointName)
  {
    // The cast throws ClassCastException if a non-point child has this name.
    BControlPoint point = (BControlPoint)station.getPoints().get(pointName);

    return point != null;
  }

  /**
   * Creates a new proxy point for the remote station. If the proxy point with the
   * <code>pointName</code> already exist then this method does nothing
   */
  public void addPoint(String pointName, String foxSlotPath)
  {
    if(pointExists(pointName))
      return;

    BStringPoint point = new BStringPoint();
    BNiagaraProxyExt proxy = new BNiagaraProxyExt();

    proxy.setEnabled(true);
    proxy.setPointId(foxSlotPath);

    point.setProxyExt(proxy);

    station.getPoints().add(pointName, point);

    // need to lease it first before it can be used
    leasePoint(point);
  }

  /**
   * Gets a point component from the station
   */
  public BControlPoint getPoint(String pointName)
  {
    return (BControlPoint)station.getPoints().get(pointName);
  }

  /**
   * Removes a point component from the station
   */
  public void deletePoint(String pointName)
  {
    try
    {
      // Failures, such as a name that is not present, are logged rather than thrown.
      station.getPoints().remove(pointName);
    }
    catch(Exception ex)
    {
      log.warning("Could not delete point '"+pointName+"' on '"+station.getStationName()+'\'');
      log.trace("Could not delete point '"+pointName+"' on '"+station.getStationName()+'\'', ex);
    }
  }

  /**
   * Gets the remote appliance info proxy point component
   */
  public BControlPoint getApplianceInfo()
  {
    BWsAppliance appliance = BWsAppliance.getInstance();
    String proxyPointName = appliance.getType().getTypeName();

    // The proxy points at the local appliance's own slot path, so this relies on the remote
    // appliance living at the same path. addPoint leases only a newly created point, hence the
    // second lease below, which also covers a point that already existed.
    addPoint(proxyPointName, appliance.getSlotPathOrd().toString());

    BControlPoint proxy = getPoint(proxyPointName);

    leasePoint(proxy);

    return proxy;
  }

  /**
   * Invokes an action on the remote station. If the point does not exist then an exception is
   * thrown. Also, if the action does not exist then exception is thrown
   */
  public BValue invokeAction(String pointName, String actionName, BValue argument)
  {
    BControlPoint point = (BControlPoint)station.getPoints().get(pointName);

    if(point == null)
      throw new NullPointerException("Point '"+pointName+"' does not exist in station '"+station.getName()+'\'');

    return invokeAction(point, actionName, argument);
  }

  /**
   * Invokes an action on the remote point
   * @param point the point to invoke the action on
   * @param action action to invoke
   * @param argument argument for the action
   * @return the value return from the action, null if there is no return value
   */
  public static BValue invokeAction(BControlPoint point, Action action, BValue argument)
  {
    return invokeAction(point, action.getName(), argument);
  }

  /**
   * Invokes an action on the remote point
   * @param point the point to invoke the action on
   * @param actionName the name of the action to invoke
   * @param argument argument for the action
   * @return the value return from the action, null if there is no return value
   */
  public static BValue invokeAction(BControlPoint point, String actionName, BValue argument)
  {
    // need to lease it first before it can be used
    leasePoint(point);

    Action action = point.getAction(actionName);

    // Leasing happens before this check so a freshly created proxy has had its chance to connect.
    // A point that is still down produces a localized error naming the nearest enclosing BDevice,
    // or an empty name when no ancestor is a device.
    if(point.getStatus().isDown())
    {
      String deviceDisplayName = "";

      BComplex comp = point;

      // find the nearest enclosing device to report in the error
      do
      {
        comp = comp.getParent();
        if(comp instanceof BDevice)
        {
          deviceDisplayName = comp.getDisplayName(null);
          break;
        }
      }
      while (comp != null);

      throw new LocalizableRuntimeException("wsAppliance", "remote.appliance.down", new Object[] {deviceDisplayName});
    }

    return point.invoke(action, argument);
  }

  /**
   * Gets a remote Niagara station from this station's Niagara netwrok
   * @param stationName name of the station to return
   */
  public static BNiagaraStation getRemoteStation(String stationName)
  {
    BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);

    if(network == null)
      throw new NullPointerException("Niagara Network does not exist");

    return (BNiagaraStation)network.get(stationName);
  }

  /**
   * Returns an instance of <code>RemoteApplianceOp</code> that is configured
   * to do operation on the supervisory station. This method will return null
   * if the current station is SUPERVISORY or STANDALONE
   */
  public static RemoteApplianceOp getServerInstance()
  {
    BWsAppliance appliance = BWsAppliance.getInstance();

    // Returns null unless this appliance is a NetworkNode. The constructor below throws
    // NullPointerException if the configured server station is not in the network.
    if(appliance.getApplianceMode().getValue().getOrdinal() != BApplianceMode.NetworkNode.getOrdinal())
      return null;

    return new RemoteApplianceOp(appliance.getServerName());
  }

  /**
   * Checks if the remote station is down
   * @param stationName name of the remote station
   */
  public static boolean isRemoteStationDown(String stationName)
  {
    BNiagaraStation station = getRemoteStation(stationName);

    if(station == null)
      throw new NullPointerException("Niagara Station '"+stationName+"' not found");

    // The ping refreshes health before it is read; the result reflects this ping only as far as
    // doPing updates it before returning.
    station.doPing();

    return station.getHealth().getDown();
  }

  /**
   * Adds a new remote Web Supervisor station that is configured to be the
   * server for all the network node appliances
   */
  public static void addRemoteNetworkMaster(String stationName, String ipAddress, int foxPort, String n4Username, String n4Password)
  {
    BNiagaraStation station = addRemoteStation(stationName, ipAddress, foxPort, n4Username, n4Password);

    makeRemoteNetworkServer(station);
  }

  /**
   * Adds a new remote Web Supervisor station that is configured to be the
   * a network node appliance
   */
  public static void addRemoteNetworkNode(String stationName, String ipAddress, int foxPort, String n4Username, String n4Password)
  {
    BNiagaraStation station = addRemoteStation(stationName, ipAddress, foxPort, n4Username, n4Password);

    makeRemoteNetworkNode(station);
  }

  /**
   * Deletes a remote station. If the remote station does not exist then this
   * methof does nothing.
   *
   * This delete operation does not notify the remote appliance to remove this
   * station's entry.
   */
  public static void deleteRemoteStation(String stationName)
  {
    deleteRemoteStation(stationName, false);
  }

  /**
   * Deletes a remote station. If the remote station does not exist then this
   * method does nothing.
   *
   * @param notifyRemote if true then the removal of the remote station
   * from the local station's Niagara network also notifies the remote station
   * to remove this appliance's entry
   */
  public static void deleteRemoteStation(String stationName, boolean notifyRemote)
  {
    try
    {
      BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);

      if(network == null)
        return;

      if(notifyRemote)
      {
        try
        {
          RemoteApplianceOp remoteWsOp = new RemoteApplianceOp(stationName);
          // Notification is attempted only when the remote is up and answers as an appliance. Any
          // failure here is logged and the local removal still goes ahead.
          if(!isRemoteStationDown(stationName) && remoteWsOp.isValidWebSuiteAppliance())
          {
            String proxyPointName = BWsAppliance.TYPE.getTypeName();
            BWsAppliance localAppliance = BWsAppliance.getInstance();

            remoteWsOp.addPoint(proxyPointName, localAppliance.getSlotPathOrd().toString());

            remoteWsOp.invokeAction(proxyPointName, BWsAppliance.removeMyEntry.getName(),
                                    BString.make(localAppliance.getApplianceName()));
          }
        }
        catch(Exception ex)
        {
          log.warning("Could not intimate the remote appliance '"+stationName+"' to remove my entry", ex);
        }
      }

      network.remove(stationName);
    }
    catch(Exception ex)
    {
      log.warning("Could not remove '"+stationName+'\'');
      log.trace("Could not remove '"+stationName+'\'', ex);
    }
  }

  /**
   * Add a remote station to the local appliance's Niagara network that is configured to
   * be the master appliance.
   */
  public static void addRemoteNetworkServer(BWsApplianceInfo appliance)
  {
    try
    {
      // The address ord is resolved to a host and the numeric address is passed on. An IOException
      // is logged and no station is added.
      BIpHost remoteHost = (BIpHost)appliance.getAddress().resolve().get();

      addRemoteNetworkMaster(appliance.getApplianceName(),
                           remoteHost.getInetAddress().getHostAddress(),
                           appliance.getFoxPort(),
                           appliance.getPlatformCredentials().getUsername(),
                           appliance.getPlatformCredentials().getPassword().getString());
    } catch (IOException e) {
        log.error("Could not add remote network server", e);
    }

  }

  /**
   * Add a remote station to the local appliance's Niagara network that is configured to
   * be a network node.
   */
  public static void addRemoteNetworkNode(BWsApplianceInfo appliance)
  {
    try {
        BIpHost remoteHost = (BIpHost)appliance.getAddress().resolve().get();
        
        addRemoteNetworkNode(appliance.getApplianceName(),
                           remoteHost.getInetAddress().getHostAddress(),
                           appliance.getFoxPort(),
                           appliance.getPlatformCredentials().getUsername(),
                           appliance.getPlatformCredentials().getPassword().getString());
    } catch (IOException e) {
        log.error("Could not add remote network node", e);
    }


  }

  /**
   * Add a remote station to this appliance
   *
   * @see #addRemoteStation(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, boolean)
   *
   * @param stationName name of the remote station
   * @param ipAddressOrHostName IP address or the host name of the remote station
   * @param foxPort Fox port configure for the remote station
   * @param username not used; the connection uses this appliance's network user credentials
   * @param password not used; the connection uses this appliance's network user credentials
   *
   * @return a handle to the new remote station
   */
  public static BNiagaraStation addRemoteStation(String stationName, String ipAddressOrHostName, int foxPort, String username, String password)
  {
    return addRemoteStation(stationName, ipAddressOrHostName, foxPort, username, password, false);
  }

  /**
   * Add a remote station to this appliance
   * @param stationName name of the remote station
   * @param ipAddressOrHostName IP address or the host name of the remote station
   * @param foxPort Fox port configure for the remote station
   * @param username not used; the connection uses this appliance's network user credentials
   * @param password not used; the connection uses this appliance's network user credentials
   * @param replaceExisting if true then overwrite remote station if one exists with the given name
   * @return a handle to the new/existing remote station
   */
  public static BNiagaraStation addRemoteStation(String stationName, String ipAddressOrHostName,
                                                 int foxPort, String username, String password, boolean replaceExisting)
  {
    BNiagaraStation remoteStation = new BNiagaraStation();

    remoteStation.setEnabled(true);
    remoteStation.setAddress(BOrd.make("ip:"+ipAddressOrHostName));
    remoteStation.getClientConnection().setPort(foxPort);

    addRemoteApplianceCredentials(remoteStation);
    
    BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);

    if(network == null)
      throw new NullPointerException("Niagara Network does not exist");

    // Removing first means the lookup below finds nothing, so the freshly built station is added.
    // A failed removal, for example when no station has that name, is ignored.
    if(replaceExisting)
    {
      try
      {
        network.remove(stationName);
      }
      catch(Exception ignore) { }
    }

    // Marks this exact object so WsNetworkSubscriber's added-event handler skips reconfiguring it.
    // It dereferences the subscriber's static instance, so subscribeToWsNetwork must have run
    // first or this throws NullPointerException.
    WsNetworkSubscriber.setIgnoreStation(remoteStation);

    BNiagaraStation station = null;

    // When a station with this name already exists, the existing one is returned and only its
    // credentials are refreshed. Its address and Fox port are left as they were, and the new
    // object is never added.
    if((station = (BNiagaraStation)network.get(stationName)) == null)
      network.add(stationName, remoteStation);
    else
    {
      remoteStation = station;

      addRemoteApplianceCredentials(remoteStation);
    }

    return remoteStation;
  }
  
  /**
   * Configures a remote station to be a network node
   */
  public static void makeRemoteNetworkNode(BNiagaraStation remoteStation)
  {
    // remove all point linked to the points on supervisor
    remoteStation.getPoints().removeAll();
    
    //
    // install a proxy point to receive remote appliance's operational information
    //

    BStringPoint infoPoint = new BStringPoint();
    BNiagaraProxyExt extInfoPoint = new BNiagaraProxyExt();

    extInfoPoint.setPointId(BWsAppliance.getInstance().getSlotPathOrd().toString(null));

    infoPoint.setProxyExt(extInfoPoint);

    remoteStation.getPoints().add(BWsAppliance.TYPE.getTypeName(), infoPoint);

    //
    // install device extensions for user-group and privilege sync on the network node.
    //

    if(BWsAppliance.getInstance().getApplianceMode().getEnum().getOrdinal() == BApplianceMode.NETWORK_SERVER)
    {
      BUserGroupDeviceExt syncUserGroupExt = new BUserGroupDeviceExt();
      BWsPrivilegeDeviceExt syncUserPrivilegeExt = new BWsPrivilegeDeviceExt();

      if(remoteStation.get(BUserGroupDeviceExt.TYPE.getTypeName()) == null)
        remoteStation.add(BUserGroupDeviceExt.TYPE.getTypeName(), syncUserGroupExt);
      else
        remoteStation.set(BUserGroupDeviceExt.TYPE.getTypeName(), syncUserGroupExt);

      if(remoteStation.get(BWsPrivilegeDeviceExt.TYPE.getTypeName()) == null)
        remoteStation.add(BWsPrivilegeDeviceExt.TYPE.getTypeName(), syncUserPrivilegeExt);
      else
        remoteStation.set(BWsPrivilegeDeviceExt.TYPE.getTypeName(), syncUserPrivilegeExt);

      Clock.schedule(syncUserGroupExt, BRelTime.makeMinutes(1), BUserGroupDeviceExt.sync, null);

      Clock.schedule(syncUserPrivilegeExt, BRelTime.makeMinutes(1), BWsPrivilegeDeviceExt.sync, BWsPrivilegeDeviceExt.SYNC_ALL_USER_PRIVILEGES);

      // Users flow out to the node only. makeRemoteNetworkServer sets the opposite direction.
      remoteStation.getUsers().setSyncInEnabled(false);
      remoteStation.getUsers().setSyncOutEnabled(true);
      remoteStation.getUsers().setSyncStrategy(BUserSyncStrategy.useDefaultPrototype);
    }
    
    addRemoteApplianceCredentials(remoteStation);
  }

  /**
   * Configures a remote station to be the supervisory appliance.
   */
  public static void makeRemoteNetworkServer(BNiagaraStation remoteStation)
  {
    // remove all point linked to the points on supervisor
    remoteStation.getPoints().removeAll();

    //
    // install a proxy point to receive remote appliance's operational information
    //

    BStringPoint infoPoint = new BStringPoint();
    BNiagaraProxyExt extInfoPoint = new BNiagaraProxyExt();

    extInfoPoint.setPointId(BWsAppliance.getInstance().getSlotPathOrd().toString(null));

    infoPoint.setProxyExt(extInfoPoint);

    remoteStation.getPoints().add(BWsAppliance.TYPE.getTypeName(), infoPoint);

    //
    // install a proxy point to receive supervisor appliance's mail
    //

    BStringPoint emailPoint = new BStringPoint();
    BNiagaraProxyExt extEmailPoint = new BNiagaraProxyExt();
    BEmailService emailService = (BEmailService)Sys.getService(BEmailService.TYPE);

    // Without a local email service, the proxy falls back to a fixed slot path.
    if(emailService != null)
      extEmailPoint.setPointId(emailService.getSlotPathOrd().toString(null));
    else
      extEmailPoint.setPointId("slot:/Services/EmailService");

    emailPoint.setProxyExt(extEmailPoint);

    remoteStation.getPoints().add(BEmailService.TYPE.getTypeName(), emailPoint);

    addRemoteApplianceCredentials(remoteStation);

    // Users flow in from the server only, the mirror of makeRemoteNetworkNode.
    remoteStation.getUsers().setSyncInEnabled(true);
    remoteStation.getUsers().setSyncOutEnabled(false);
    remoteStation.getUsers().setSyncStrategy(BUserSyncStrategy.useDefaultPrototype);
  }

  /**
   * Configures a remote Web Supervisor to be a supervisory station
   */
  public static void makeRemoteSupervisor(BNiagaraStation remoteStation)
  {
    makeStandardRemoteStation(remoteStation, true, true, true, true, true);
    
    addRemoteApplianceCredentials(remoteStation);
  }

  /**
   * Configures a remote station as a standard station, optionally clearing its points,
   * sync device extensions, histories and schedules
   *
   * @param remoteStation remote station to configure
   * @param removePoints if true then remove all existing points on the remote station
   * @param removeDeviceExts if true then remove all existing sync device extensions on the remote station
   * @param removeHistories if true then remove all history imports and exports
   * @param removeSchedules if true then remove all schedule imports and exports
   * @param overwriteUserSyncSettings if true then SYNC-IN and SYNC-OUT activation would be set to false
   */
  public static void makeStandardRemoteStation(BNiagaraStation remoteStation, boolean removePoints, boolean removeDeviceExts, boolean removeHistories, boolean removeSchedules, boolean overwriteUserSyncSettings)
  {
    addRemoteApplianceCredentials(remoteStation);

    if(removePoints)
      remoteStation.getPoints().removeAll();

    Object [] children = null;

    if(removeDeviceExts)
    {
      // The result of class_ is stored in the static field as well as used here, so each call
      // resolves the class again. Each removal failure is swallowed, so one child that cannot be
      // removed does not stop the rest.
      if((children = remoteStation.getChildren(syncDeviceExtClass = class_("[Lcom.honeywell.ws.common.sync.BWsSyncDeviceExt;", false))) != null)
      {
        for(int index = 0; children != null && index < children.length; index++)
        {
          BWsSyncDeviceExt devExt = (BWsSyncDeviceExt)children[index];

          try { remoteStation.remove(devExt.getName()); } catch(Exception ignore) {}
        }
      }
    }

    //
    // remove existing history mappings
    //

    if(removeHistories)
    {
      if((children = remoteStation.getHistories().getChildren(historyImportClass = class_("[Ljavax.baja.driver.history.BHistoryImport;", false))) != null)
      {
        for(int index = 0; children != null && index < children.length; index++)
        {
          BHistoryImport impHistory = (BHistoryImport)children[index];

          try { remoteStation.getHistories().remove(impHistory.getName()); } catch(Exception ignore) {}
        }
      }

      if((children = remoteStation.getHistories().getChildren(historyExportClass = class_("[Ljavax.baja.driver.history.BHistoryExport;", false))) != null)
      {
        for(int index = 0; children != null && index < children.length; index++)
        {
          BHistoryExport expHistory = (BHistoryExport)children[index];

          try { remoteStation.getHistories().remove(expHistory.getName()); } catch(Exception ignore) {}
        }
      }
    }

    //
    // remove existing schedule mappings
    //

    if(removeSchedules)
    {
      if((children = remoteStation.getSchedules().getChildren(controlScheduleClass = class_("[Ljavax.baja.schedule.BControlSchedule;", false))) != null)
      {
        for(int index = 0; children != null && index < children.length; index++)
        {
          BControlSchedule schedule = (BControlSchedule)children[index];

          try { remoteStation.getSchedules().remove(schedule.getName()); } catch(Exception ignore) {}
        }
      }

      if((children = remoteStation.getSchedules().getChildren(scheduleExportClass = class_("[Ljavax.baja.schedule.driver.BScheduleExport;", false))) != null)
      {
        for(int index = 0; children != null && index < children.length; index++)
        {
          BScheduleExport expSchedule = (BScheduleExport)children[index];

          try { remoteStation.getSchedules().remove(expSchedule.getName()); } catch(Exception ignore) {}
        }
      }
    }

    // Only the sync flags are changed here; the sync strategy is left untouched.
    if(overwriteUserSyncSettings)
    {
      remoteStation.getUsers().setSyncInEnabled(false);
      remoteStation.getUsers().setSyncOutEnabled(false);
    }
  }

  private static final void addRemoteApplianceCredentials(BNiagaraStation remoteStation)
  {
    BWsAppliance localAppliance = BWsAppliance.getInstance();

    remoteStation.setEnabled(true);

    // Runs on every configuration path, so each station retries every 15 seconds and logs in with
    // this appliance's network user rather than any credentials passed by a caller.
    remoteStation.getClientConnection().setRetryPeriod(BRelTime.makeSeconds(15));
    remoteStation.getClientConnection().setUsername(localAppliance.getNetworkUserCridentials().getUsername());
    remoteStation.getClientConnection().setPassword(localAppliance.getNetworkUserCridentials().getPassword());

    BAlarmSourceInfo sourceInfo = remoteStation.getAlarmSourceInfo();

    sourceInfo.setToOffnormalText(BFormat.make("Appliance Offline"));
    sourceInfo.setToFaultText(BFormat.make("Appliance Offline"));
    sourceInfo.setToNormalText(BFormat.make("Appliance Online"));
  }

  /**
   * Leases a point
   */
  private static final void leasePoint(BControlPoint point)
  {
    // need to lease and wait for subscription to complete before being able to use the point
    ComponentEventSubscriber leaseDoneSubs = new ComponentEventSubscriber(point.getProxyExt(), BNiagaraProxyExt.subscriptionStatus, BString.make("Subscribed"));
    // The subscriber is registered before lease() so a "Subscribed" status change that arrives at
    // once is not missed. After the wait bounded by 15000L, everything is unsubscribed whether or
    // not the event came, and callers then see whatever status the proxy has.
    leaseDoneSubs.subscribe(); point.lease();

    leaseDoneSubs.waitForEvent(15000L); leaseDoneSubs.unsubscribeAll();
  }

  public RemoteApplianceOp() {}

  /**
   * Creates the station handle for the remote Web Supervisor appliance
   * @param remoteStationName name of the remote station to be looked up
   */
  public RemoteApplianceOp(String remoteStationName) { setStation(remoteStationName); }
  static Class syncDeviceExtClass;
  static Class historyImportClass;
  static Class historyExportClass;
  static Class controlScheduleClass;
  static Class scheduleExportClass;
  /**
   * Loads the array class from its descriptor and, unless preserveArray is set, returns its
   * element type. For example, "[Ljavax.baja.driver.history.BHistoryImport;" gives BHistoryImport.
   * A missing class becomes NoClassDefFoundError, an unchecked Error.
   */
  static Class class_(String qualifiedClassName, boolean preserveArray)
  {
    try
    {
      Class clas = Class.forName(qualifiedClassName);

      return preserveArray ? clas : clas.getComponentType();
    }
    catch(ClassNotFoundException x)
    {
      String name = x.getMessage();

      throw new NoClassDefFoundError(name);
    }
  }
}

package com.honeywell.ws.common;

import com.honeywell.ws.objects.BApplianceMode;
import com.tridium.nd.BNiagaraNetwork;
import com.tridium.nd.BNiagaraStation;

import javax.baja.log.Log;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;

public class WsNetworkSubscriber extends Subscriber
{
  private BNiagaraStation ignoreStation;
  /**
   * Single instance set by subscribeToWsNetwork. setIgnoreStation writes through it, so it must be
   * non-null when stations are added.
   */
  private static WsNetworkSubscriber INSTANCE;

  private Log log;
  
  public WsNetworkSubscriber()
  {
    initLog();
  }

  public static void setIgnoreStation(BNiagaraStation station)
  {
    INSTANCE.ignoreStation = station;
  }

  public void event(BComponentEvent event)
  {
    switch(event.getId())
    {
      case BComponentEvent.PROPERTY_ADDED:
        handlePropertyAddedEvent(event); break;
      case BComponentEvent.PROPERTY_REMOVED:
        handlePropertyRemovedEvent(event); break;
      case BComponentEvent.PROPERTY_RENAMED:
        handlePropertyRenamedEvent(event); break;
    }
  }

  /**
   * Verify if the renamed event is on the set of station's links
   */
  private final void handlePropertyRenamedEvent(BComponentEvent event)
  {
    BValue obj = event.getValue();

    if(obj instanceof BNiagaraStation == false)
      return;

    BWsApplianceEvent applianceEvent = BWsApplianceEvent.makeRenamed(event.getSlotName(),
                                                                       (BNiagaraStation)obj);

    BWsApplianceManager.getInstance().fireApplianceEvent(applianceEvent);
  }
  
  /**
   * Verify if the removed event is on the set of station's links
   */
  protected void handlePropertyRemovedEvent(BComponentEvent event)
  {
    // Guard so that a direct call with another event id does nothing; the method is protected.
    if(event.getId() != BComponentEvent.PROPERTY_REMOVED)
      return;

    BValue obj = event.getValue();

    if(obj instanceof BNiagaraStation == false)
      return;

    BWsApplianceEvent applianceEvent = BWsApplianceEvent.makeRemoved(event.getSlotName(),
                                                                     (BNiagaraStation)obj);

    BWsApplianceManager.getInstance().fireApplianceEvent(applianceEvent);

    //
    // react to the loss of the server or supervisory station
    //

    log.message("Station '"+event.getSlotName()+"' removed");

    BWsAppliance appliance = BWsAppliance.getInstance();

    // On a network node, losing the station named as server drops this appliance to Standalone. In
    // any other mode, losing the supervisory station clears its stored name.
    if(appliance.getApplianceMode().getEnum().getOrdinal() == BApplianceMode.NETWORK_NODE)
    {
      if(appliance.getServerName().equals(event.getSlotName()))
      {
        log.message("Setting appliance to standalone mode...");
        BWsApplianceManager.getInstance().setApplianceMode(BApplianceMode.Standalone);
      }
    }
    else if(event.getSlotName().equals(appliance.getSupervisoryStationName()))
    {
      log.message("Clearing supervisory station information...");
      appliance.setSupervisoryStationName(""); // clean up the server name
    }
  }

  protected void handlePropertyAddedEvent(BComponentEvent event)
  {
    if(event.getId() != BComponentEvent.PROPERTY_ADDED)
      return;

    // The added value is read back from the source component by slot name.
    BValue obj = event.getSourceComponent().get(event.getSlotName());

    if(obj instanceof BNiagaraStation == false)
      return;

    log.message("New station '"+event.getSlotName()+"' registered");

    BWsAppliance appliance = BWsAppliance.getInstance();
    BNiagaraStation station = (BNiagaraStation)obj;
    BWsApplianceEvent applianceEvent = BWsApplianceEvent.makeAdded(event.getSlotName(), station);

    //
    // Notify all interested listeners
    //

    BWsApplianceManager.getInstance().fireApplianceEvent(applianceEvent);

    //
    // if the station is being added by the this appliance then ignore
    // the processing as the station is already setup appropriately
    //

    if(station == ignoreStation)
    {
      log.message("Ignoring as it is added by this appliance");

      // if the station is being added by this appliance then we need to
      // dereference this station
      ignoreStation = null;

      return;
    }

    // Any other station is enabled and configured according to the local appliance mode.
    // verifyAppliance then runs on it two seconds later.
    station.setEnabled(true);

    //
    // station added, set it up as a remote appliance
    //

    switch(appliance.getApplianceMode().getEnum().getOrdinal())
    {
      case BApplianceMode.NETWORK_SERVER: // prepare as a network node
      {
        RemoteApplianceOp.makeRemoteNetworkNode(station);
      }
      break;
      case BApplianceMode.NETWORK_NODE: // prepare as a supervisor
      {
        RemoteApplianceOp.makeRemoteNetworkServer(station);
      }
      break;
      default:                                  // prepare as a generic station
      {
        RemoteApplianceOp.makeRemoteSupervisor(station);
      }
      break;
    }

    Clock.schedule(BWsAppliance.getInstance(),
                   BRelTime.makeSeconds(2), // just give some time to establish new station connection
                   BWsAppliance.verifyAppliance,
                   station);
  }

  public static void subscribeToWsNetwork()
  {
    BNiagaraNetwork network = (BNiagaraNetwork)Sys.getService(BNiagaraNetwork.TYPE);

    if(network == null)
      throw new NullPointerException("Niagara network not found.");

    INSTANCE = new WsNetworkSubscriber();
    INSTANCE.subscribe(network, 1);
  }

  public static void unsubscribeToWsNetwork()
  {
    // Throws NullPointerException if called without a prior subscribeToWsNetwork.
    INSTANCE.unsubscribeAll();
    INSTANCE = null;
  }
  
  private final void initLog()
  {
    log = Log.getLog("wsAppliance");
  }
}

package com.honeywell.ws.usermgmt;

import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.sync.BWsSyncDeviceExt;
import com.honeywell.ws.objects.BRemoteActionInfo;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BWsManagerInfo;

import javax.baja.log.Log;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Sync extension that sends the complete list of user groups to its appliance device on every
 * sync.
 */
public class BUserGroupDeviceExt extends BWsSyncDeviceExt
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BUserGroupDeviceExt.class);

  public BIcon getIcon()
  {
    return (BIcon)new BWsUserGroupService().getIcon().newCopy();
  }

  ////////////////////////////////////////////////////////////////
  // Subscription / subscribe event
  ////////////////////////////////////////////////////////////////

  private final void subscribeToUserGroupEvents()
  {
    BWsUserGroupService service = 
      (BWsUserGroupService)Sys.getService(BWsUserGroupService.TYPE);

    // Links the service's userGroupEvent to trigger, so each group change reaches performSync.
    BLink link = makeLink(service, BWsUserGroupService.userGroupEvent, 
        trigger, null);

    add(null, link);
  }

  /**
   * Makes sure trigger has a live link. If there is none, one is added. If only the first link is
   * inactive, it is replaced, and any further links are left as they are.
   */
  protected void enableTrigger() throws Exception
  {
    BLink[] links = getLinks(trigger);

    if (links.length <= 0)
    {
      subscribeToUserGroupEvents();
    }
    else
    {
      // Only the first link is checked.
      if (!links[0].isActive())
      {
        // Remove the link if it is not active.
        this.remove(links[0]);

        subscribeToUserGroupEvents();
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Sync
  ////////////////////////////////////////////////////////////////

  /**
   * If the appliance is in 'Down' or 'Fault' state, no calls will be
   * outgoing from the appliance device.
   */
  protected void performSync(BValue data) throws Exception
  {
    // A down or faulted device drops the sync without setting syncRequired, so nothing marks it
    // for a later sync.
    if ((getDevice().getStatus().isDown()) || 
        (getDevice().getStatus().isFault()))
    {
      return;
    }

    log.message("Syncing user group with '" +
       getDevice().getDisplayName(null) + '\'');

    try
    {
      BWsUserGroupService uService = (BWsUserGroupService)
        Sys.getService(BWsUserGroupService.TYPE);

      BWsApplianceManager applianceManager = BWsApplianceManager.getInstance();

      BWsApplianceInfo applianceInfo = applianceManager.
        getApplianceDetails(BString.make(getDevice().getName()));

      BWsManagerInfo managerInfo = new BWsManagerInfo();

      // The appliance details are copied before they are placed in the manager info.
      managerInfo.setApplianceInfo((BWsApplianceInfo)applianceInfo.newCopy());
      managerInfo.setManagerTypeSpec(BWsUserGroupService.TYPE.getTypeSpec());
      managerInfo.setRemoteSlotPath(uService.getSlotPathOrd().toString());

      // Initialize the proxy instance with the given manager details.
      applianceManager.getRemoteWsManagerProxy(managerInfo);

      // Every sync sends all groups, whatever value triggered it. A single group event therefore
      // still replaces the whole remote set.
      BVector allGroups = uService.getAllUserGroups();

      // Set the information of the remote action.
      BRemoteActionInfo mActionInfo = new BRemoteActionInfo();

      mActionInfo.setManagerTypeSpec(BWsUserGroupService.TYPE.getTypeSpec());
      mActionInfo.setApplianceName(getDevice().getName());
      mActionInfo.setActionName(BWsUserGroupService.syncUpdate.getName());
      mActionInfo.setActionArg(allGroups);

      applianceManager.callRemoteAction(mActionInfo);
    }
    catch (Exception e)
    {
      // Any failure, including a failed lookup or remote call, marks the device as needing sync and
      // goes on to doSync, which records it and retries.
      setSyncRequired(true);

      log.error("Could not sync user groups.", e);
      throw e;
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Platform
  ///////////////////////////////////////////////////////////////////////////

  private static Log log = Log.getLog("wsAppliance");
}

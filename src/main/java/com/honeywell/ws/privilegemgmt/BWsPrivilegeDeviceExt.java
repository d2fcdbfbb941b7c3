/*
 * Keeps a remote appliance's centralized privileges in step with the local privilege service.
 * enableTrigger links the service's privilegeEvent topic to this extension's trigger, so each
 * privilege event reaches performSync. performSync also accepts the SyncAllUserPrivileges string,
 * which replays every centralized privilege of every user. Each event is sent through syncEvent as
 * a remote syncUpdate action on the appliance whose name matches this extension's device. Sync is
 * skipped while the device is down or in fault.
 */
package com.honeywell.ws.privilegemgmt;

import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.sync.BWsSyncDeviceExt;
import com.honeywell.ws.objects.BPrivilegeAssignmentInfo;
import com.honeywell.ws.objects.BRemoteActionInfo;
import com.honeywell.ws.objects.BWsApplianceInfo;
import com.honeywell.ws.objects.BWsManagerInfo;
import com.honeywell.ws.usermgmt.BWsUser;
import com.honeywell.ws.usermgmt.BWsUserManager;

import javax.baja.log.Log;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWsPrivilegeDeviceExt extends BWsSyncDeviceExt
{
  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }
  public static final Type TYPE = Sys.loadType(BWsPrivilegeDeviceExt.class);

  public BIcon getIcon()
  {
    // Builds a throwaway service instance only to read its icon, and returns a copy of that icon.
    return (BIcon)new BWsPrivilegeService().getIcon().newCopy();
  }

  ////////////////////////////////////////////////////////////////
  // Subscription / subscribe event
  ////////////////////////////////////////////////////////////////

  private final void subscribeToPrivilegeEvents()
  {
    BWsPrivilegeService privilegeService =
      (BWsPrivilegeService)Sys.getService(BWsPrivilegeService.TYPE);

    // Each call adds a new link, so enableTrigger calls this only when no usable link is present.
    BLink link = makeLink(privilegeService, BWsPrivilegeService.privilegeEvent, 
        trigger, null);

    add(null, link);
  }

  protected void enableTrigger() throws Exception
  {
    BLink[] links = getLinks(trigger);

    // With no link, one is created. Otherwise only an inactive first link is replaced, and any
    // further links are left as they are.
    if (links.length <= 0)
    {
      subscribeToPrivilegeEvents();
    }
    else
    {
      // Only the first link is checked.
      if (!links[0].isActive())
      {
        // Remove the link if it is not active.
        this.remove(links[0]);

        subscribeToPrivilegeEvents();
      }
    }
  }

  ////////////////////////////////////////////////////////////////
  // Sync
  ////////////////////////////////////////////////////////////////

  public static BString SYNC_ALL_USER_PRIVILEGES =
    BString.make("SyncAllUserPrivileges");

  /**
   * If the appliance is in 'Down' or 'Fault' state, no calls will be
   * outgoing from the appliance device.
   */
  protected void performSync(BValue data) throws Exception
  {
    // This check sits outside the try, so a down or faulted device returns without setting
    // syncRequired.
    if ((getDevice().getStatus().isDown()) || 
        (getDevice().getStatus().isFault()))
    {
      return;
    }

    try
    {
      // The match is by value, so any BString equal to the constant starts a full resync rather
      // than a single-event sync.
      if ((data instanceof BString) && (data.equals(SYNC_ALL_USER_PRIVILEGES)))
      {
        syncAllUserPrivileges();

        return;
      }

      if (!(data instanceof BPrivilegeEvent))
      {
        return;
      }

      // Works on a copy so the incoming value is not the object handed on to the remote call.
      BPrivilegeEvent event = (BPrivilegeEvent)data.newCopy();

      log.trace("Syncing privilege '" + event.getPrivilegeId() + 
          "' with '" + getDevice().getDisplayName(null) + '\'');

      if(!event.getPrivilege().getCentralized())
      {
        // Only centralized privileges are propagated to other appliances.
        return;
      }
      syncEvent(event);
    }
    catch (Exception e)
    {
      // Any failure, including one inside syncAllUserPrivileges, marks the device as needing sync and
      // goes on to doSync, which records it and retries.
      setSyncRequired(true);

      log.error("Could not sync user privileges.", e);
      // The error is rethrown after syncRequired is set, so the caller still sees the failure.
      throw e;
    }
  }

  private final void syncAllUserPrivileges()
  {
    log.message("Syncing all centralized privileges");

    BWsPrivilegeService pService = (BWsPrivilegeService)
      Sys.getService(BWsPrivilegeService.TYPE);

    BWsUserManager userManager = BWsUserManager.getInstance();

    SlotCursor cursor = userManager.getAllUsers(BFacets.DEFAULT).getSlots();
    while (cursor.next(BWsUser.class))
    {
      BWsUser user = (BWsUser)cursor.get();

      BPrivilegeAssignmentInfo aInfo =
        new BPrivilegeAssignmentInfo();

      // Each query pairs the fixed privilege id "/" with one user's name as the assignee; the
      // service decides what that returns.
      aInfo.setPrivilegeId("/");
      aInfo.setAssignee(user.getUsername());

      SlotCursor scursor = pService.getAllPrivilegesForUser(aInfo).getSlots();
      while (scursor.next(BString.class))
      {
        // Ids the service can no longer resolve are skipped rather than failing the whole resync.
        BPrivilege p = pService.getPrivilege(((BString)scursor.get()).getString());
        if(p == null)
        {
          continue;
        }
        if(!p.getCentralized())
        {
          // Only centralized privileges are propagated to other appliances.
          continue;
        }
        // Sends one added-event per user per privilege, so a centralized privilege held by three
        // users is sent three times.
        BPrivilegeEvent event = BPrivilegeEvent.makePrivilegeAddedEvent(p);
        syncEvent(event);
      }
    }
  }

  private final void syncEvent(BPrivilegeEvent event) 
  {
    BWsPrivilegeService pService = (BWsPrivilegeService)
    Sys.getService(BWsPrivilegeService.TYPE);

    BWsApplianceManager applianceManager = BWsApplianceManager.getInstance();

    // The appliance is found by the device's slot name, not its display name.
    BWsApplianceInfo applianceInfo = applianceManager.
    getApplianceDetails(BString.make(getDevice().getName()));

    BWsManagerInfo managerInfo = new BWsManagerInfo();

    managerInfo.setApplianceInfo((BWsApplianceInfo)applianceInfo.newCopy());
    managerInfo.setManagerTypeSpec(BWsPrivilegeService.TYPE.getTypeSpec());
    managerInfo.setRemoteSlotPath(pService.getSlotPathOrd().toString());

    // Initialize the proxy instance with the given manager details.
    applianceManager.getRemoteWsManagerProxy(managerInfo);

    // Set the information of the remote action.
    BRemoteActionInfo mActionInfo = new BRemoteActionInfo();

    // The action name comes from the service's syncUpdate slot, so the remote service runs that
    // action with the event as its argument.
    mActionInfo.setManagerTypeSpec(BWsPrivilegeService.TYPE.getTypeSpec());
    mActionInfo.setApplianceName(getDevice().getName());
    mActionInfo.setActionName(BWsPrivilegeService.syncUpdate.getName());
    mActionInfo.setActionArg(event);

    applianceManager.callRemoteAction(mActionInfo);

  }
 
  
  ///////////////////////////////////////////////////////////////////////////
  // Platform
  ///////////////////////////////////////////////////////////////////////////

  private static Log log = Log.getLog("wsAppliance");
  
}

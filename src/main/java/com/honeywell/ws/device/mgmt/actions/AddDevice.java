/*
 * Adds one or more devices from a single web-service request, where each named entry of the
 * request bean holds one device's details. The user's add privilege is checked first.
 * validateDisplayNameExists then scans every entry, so a display name already present on its
 * target network aborts the request before any device is added. Each entry is then validated,
 * parsed and passed to the device manager's addDevice action, and the user is granted privilege on
 * the new device's slot path. Logical-address conflicts are collected per entry in the response
 * instead of stopping the loop.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.exceptions.LogicalAddressConflictException;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.AddDeviceValidator;

import java.util.Iterator;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : AddDevice.java
 * 
 * Purpose      : This class is used to invoke the add action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is the add device action for web services.
 * 
 */
public class AddDevice extends WsAbstractAction {

  /**
   * Checks for privileges and invokes the add action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    // The session must carry a Context under "UserContext"; its user supplies the name for every
    // privilege check and grant below.
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    boolean hasPriv;
    final DynamicBean addDevResponseData = new DynamicBean();
    hasPriv = ActionUtil.hasPrivilege(userName, "/WebVision/Devices/Summary/Add");
    if(hasPriv) {
        final BWsDeviceManager devManager = BWsDeviceManager.getInstance();
        // Runs before the add loop, so a duplicate display name in any entry throws and no device
        // from this request is added.
        this.validateDisplayNameExists(reqData);
        for(@SuppressWarnings("rawtypes")
        final Iterator deviceNamesIterator = reqData.getNames().iterator(); deviceNamesIterator.hasNext();) {
            final String deviceDetailsName = (String) deviceNamesIterator.next();
            final DynamicBean deviceDetailsBean = reqData.getDynamicBean(deviceDetailsName);
            
            final AddDeviceValidator addDevValidator = new AddDeviceValidator();
            // Validation happens per entry inside the loop. A failure returns at once with the
            // validator's error, while entries reached earlier in the iteration have already been
            // added.
            if(addDevValidator.validate(deviceDetailsBean)) {
            final BWsDeviceDetails addDetailsBean = DynamicBeanParser.getAddDeviceDetails(deviceDetailsBean);
            
            String deviceSlotPath = null;
            try {
              // The addDevice action returns the new device's slot path as a BString. Granting
              // privilege on that path lets the same user pass the per-device slot path checks
              // that delete and download make.
              deviceSlotPath = ((BString) devManager.invoke(BWsDeviceManager.addDevice,addDetailsBean, userContext)).getString();
              ActionUtil.grantPrivilege(userName, deviceSlotPath);
            }
            catch(final ActionInvokeException aie) {
            final Throwable cause = aie.getCause();
              // A conflict does not abort the request: the entry name maps to the conflicting
              // logical address in the response data, and the loop moves on to the next entry. For
              // example, entries dev1 and dev2 where only dev2 conflicts yield ResponseData
              // holding dev2 with its address.
              if((cause instanceof LogicalAddressConflictException)) {
                final LogicalAddressConflictException lace = (LogicalAddressConflictException) cause;
                addDevResponseData.add(deviceDetailsName, lace.getLogicalAddress());
              }
              else {
                // Any other cause is rethrown unwrapped when it is a LocalizableRuntimeException,
                // so its localized message reaches the caller; otherwise the original
                // ActionInvokeException propagates.
                if ((cause instanceof  LocalizableRuntimeException)) {
                  throw (LocalizableRuntimeException) cause;
                } else {
                  throw aie;
                }
              }
            }
            }
            else
            {
                ActionUtil.buildErrorResponse(addDevValidator.getError(), res);
                return;

            }
        }
        // ResponseData is empty when every device was added without a conflict.
        res.addBean("ResponseData", addDevResponseData);

        res.setForward("success");
    }
    else {
      ActionUtil.setNoPrivilege(
        res,
        new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to add devices").toString(),
        "Add.Device.No.Privilege");
    }
  }
  
  
  /**
   * Validate that device name is not duplicated on the same bus.
   * 
   * @param reqData
   * 
   */
  private final void validateDisplayNameExists(final DynamicBean reqData) {
    @SuppressWarnings("rawtypes")
    final Iterator deviceNamesIterator = reqData.getNames().iterator();
    final BWsDeviceManager wsDeviceManager = BWsDeviceManager.getInstance();
    while(deviceNamesIterator.hasNext()) {
      final String deviceDetailsName = (String) deviceNamesIterator.next();
      final BWsDeviceDetails wsDeviceDetails = DynamicBeanParser.getAddDeviceDetails(reqData.getDynamicBean(deviceDetailsName));

      // validate display name
      final BDeviceNetwork wsNetWork = wsDeviceManager.getNetwork(wsDeviceDetails.getChannel());
      // An entry whose channel maps to no network is skipped by this check rather than failing it.
      if(wsNetWork == null) {
        continue;
      }
      final String deviceDisplayName = wsDeviceDetails.getDeviceDisplayName();
      if(DisplayName.displayNameExists(wsNetWork, deviceDisplayName)) {
        // The lexicon key is the device manager's module name plus
        // ".Error.DeviceDisplayNameAlreadyExists", and the duplicate name is the message argument.
        final String module = wsDeviceManager.getType().getModule().getModuleName();
        final StringBuffer lexiconKey = new StringBuffer(module);
        final String errorStr = ".Error.DeviceDisplayNameAlreadyExists";
        lexiconKey.append(errorStr);
        throw new LocalizableRuntimeException(module, lexiconKey.toString(), new Object[] { deviceDisplayName });
      }
    }
  }

}

/*
 * Deletes every device after checking the user against both the general delete privilege and each
 * existing device's slot path. The device list comes from the manager's getDevices action, and
 * each entry is resolved to reach its device reference. Only when all checks pass is the
 * deleteAllDevices action invoked, so a single device the user cannot access blocks the whole
 * delete.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DeleteAllDevices.java
 * 
 * Purpose      : This class is used to invoke the "delete all devices" action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "delete all devices" action.
 * 
 */
public class DeleteAllDevices extends WsAbstractAction {
  
  /**
   * Checks for privileges and invokes the "delete all devices" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();

    // get user context
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/Summary/Delete");
    if(hasPriv) {
      final BWsDeviceManager devManager = BWsDeviceManager.getInstance();
      // get all devices
      final BVector devVector = (BVector) devManager.invoke(BWsDeviceManager.getDevices, BFacets.DEFAULT, userContext);
      final BWsDevice[] devArr = (BWsDevice[]) devVector.getChildren(BWsDevice.class);
      BWsDevice wsDevice = null;
      for(int i=0; i < devArr.length; i++) {
        wsDevice = devArr[i];
        // Resolving is needed before reading the device reference, whose slot path is the
        // privilege path for that device.
        wsDevice = devManager.resolveDevice(wsDevice);
        final String deviceSlotPath = wsDevice.getDeviceRef().getSlotPath().toString();
        final boolean hasPrivDevice = ActionUtil.hasPrivilege(userName,deviceSlotPath);
        // Returns on the first inaccessible device with its slot path in the message; nothing has
        // been deleted at this point.
        if(!hasPrivDevice) {
          ActionUtil.setNoPrivilege(
              res,
              new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
                append("access the device").append(": ").append(deviceSlotPath).toString(), "Device.No.Privilege");
          return;
        }
      }
      // Reached only when every listed device passed; the action takes no argument.
      devManager.invoke(BWsDeviceManager.deleteAllDevices, null, userContext);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to delete devices").toString(), 
          "Delete.Device.No.Privilege");
    }
  }

}

/*
 * Deletes the devices named in the request bean, one entry per device. After validation and the
 * general delete privilege check, each entry is parsed, resolved through the device manager and
 * checked against the privilege for its slot path. Resolved devices are collected into a BVector,
 * which is passed to a single deleteDevices action. Either all requested devices go to the manager
 * or, when any check fails, none do.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DeleteDeviceValidator;

import java.util.Iterator;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DeleteDevice.java
 * 
 * Purpose      : This class is used to invoke the delete action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is the delete device action for web services.
 * 
 */
public class DeleteDevice extends WsAbstractAction {

  /**
   * Checks for privileges and invokes the delete action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");

    // Validate request
    final DeleteDeviceValidator validator = new DeleteDeviceValidator();
    // Validation runs before the session is read; a failure returns the validator's error
    // response.
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(), res);
      return;
    }
    // get user context
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/Summary/Delete");
    if(hasPriv) {
      final BWsDeviceManager devManager = BWsDeviceManager.getInstance();
      // Resolve the device for the devices present in the dynamic bean
      final BVector devVector = new BVector();
      @SuppressWarnings("rawtypes")
      final Iterator deviceNamesIterator = reqData.getNames().iterator();
      while(deviceNamesIterator.hasNext()) {
        final String deviceName = deviceNamesIterator.next().toString();
        BWsDevice wsDevice=DynamicBeanParser.getWsDevice(reqData.getDynamicBean(deviceName));
        // The parsed device carries only request data. Resolving it yields a device with a
        // reference whose slot path serves as the per-device privilege path.
        wsDevice=devManager.resolveDevice(wsDevice);
        final String deviceSlotPath = wsDevice.getDeviceRef().getSlotPath().toString();
        final boolean hasPrivDevice = ActionUtil.hasPrivilege(userName,deviceSlotPath);
        // The first inaccessible device stops the loop and returns; the vector built so far is
        // dropped, so no device is deleted.
        if(!hasPrivDevice) {
          // no privileges
          ActionUtil.setNoPrivilege(
            res,
            new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
              append("access the device").append(": ").append(deviceSlotPath).toString(), "Device.No.Privilege");
            return;
        }
        // Devices are added without a slot name, in the order the request bean yields its names.
        devVector.add(null, wsDevice);
      }
      // One action call deletes every collected device.
      devManager.invoke(BWsDeviceManager.deleteDevices, devVector, userContext);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to delete devices").
            toString(), "Delete.Device.No.Privilege");
    }
  }
}

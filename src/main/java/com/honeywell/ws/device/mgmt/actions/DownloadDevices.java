/*
 * Downloads the devices named in the request bean and returns the ord of the download job. The
 * general download privilege is checked first. Each entry is then parsed, resolved through the
 * device manager and checked against the privilege for its slot path, and passing devices are
 * collected into a BVector. A single downloadDevices action receives the whole vector, so one
 * inaccessible device stops the request before any download starts.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import java.util.Iterator;

import javax.baja.naming.BOrd;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DownloadDevices.java
 * 
 * Purpose      : This class is used to invoke the "download devices" action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "download devices" action.
 * 
 */
public class DownloadDevices extends WsAbstractAction {

  /**
   * Checks for privileges and invokes the "download devices" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    // No validator runs on this request; the bean's entry names drive the loop directly.
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    // get user context
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    final boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/Summary/Download");
    if(hasPriv) {
      final BWsDeviceManager devManager = BWsDeviceManager.getInstance();
      BWsDevice wsDevice = null;
      @SuppressWarnings("rawtypes")
      final Iterator deviceNamesIterator = reqData.getNames().iterator();
      final BVector devVector = new BVector();
      while(deviceNamesIterator.hasNext()) {
        // resolves the device here.
        final String deviceName = (String) deviceNamesIterator.next();
        final BWsDevice wsDeviceNotResolved = DynamicBeanParser.getWsDevice(reqData.getDynamicBean(deviceName));
        // Resolving gives the device its reference, whose slot path is the per-device privilege
        // path.
        wsDevice = devManager.resolveDevice(wsDeviceNotResolved);
        final String deviceSlotPath = wsDevice.getDeviceRef().getSlotPath().toString();
        final boolean hasPrivDevice = ActionUtil.hasPrivilege(userName,deviceSlotPath);
        // The refusal message names the device by display name rather than slot path, and returns
        // before the job is started.
        if(!hasPrivDevice) {
          ActionUtil.setNoPrivilege(
            res,
            new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
              append("device").append(" :").append(wsDevice.getDeviceDisplayName()).toString(), "Device.No.Privilege");
            return;
        }
        // Devices are added unnamed, in the order the bean yields its names.
        devVector.add(null, wsDevice);
      }
      // One action call covers every collected device, and its result is cast to the BOrd of the
      // started job.
      final BOrd job = (BOrd) devManager.invoke(BWsDeviceManager.downloadDevices, devVector, userContext);
      final DynamicBean response = new DynamicBean();
      // The job ord's string form is returned under "job" in ResponseData.
      response.add("job", job.toString());
      res.addBean("ResponseData", response);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to download devices").
            toString(), "Download.Device.No.Privilege");
    }
  }

}

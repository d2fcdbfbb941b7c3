/*
 * Starts device discovery on one channel. The request is validated, and the user must hold the
 * discover privilege. The request bean is then parsed into a BWsChannel, which is passed to the
 * device manager's discoverDevices action. That action returns a BOrd for the discovery job, and
 * its string form is sent back to the caller.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DiscoverDevicesValidator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DiscoverDevices.java
 * 
 * Purpose      : This class is used to invoke the "discover devices" action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "discover devices" action.
 * 
 */
public class DiscoverDevices extends WsAbstractAction {

  /**
   * Checks for privileges and invokes the "discover devices" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    
    // Validate request
    final DiscoverDevicesValidator validator = new DiscoverDevicesValidator();
    // Failing validation returns the validator's error before the session or privileges are
    // consulted.
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(), res);
      return;
    }
    
    // get user context
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    // The discover privilege path sits under the device add path, but only this path is checked
    // here.
    final boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/Summary/Add/Discover");
    if(hasPriv) {
      final BWsDeviceManager devManager = BWsDeviceManager.getInstance();
      final BWsChannel channel = DynamicBeanParser.getWsChannel(reqData);
      // The action result is cast to BOrd; its string form goes into ResponseData under the key
      // "job".
      final BOrd job = (BOrd) devManager.invoke(BWsDeviceManager.discoverDevices, channel, userContext);
      final DynamicBean response = new DynamicBean();
      final String jobOrd = job.toString();
      response.add("job", jobOrd);
      res.addBean("ResponseData", response);
      res.setForward("success");
    } else {
      // Without the privilege, nothing is parsed or invoked and only the no-privilege response is
      // built.
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to discover devices").
            toString(), "Discover.Device.No.Privilege");
    }
  }

}

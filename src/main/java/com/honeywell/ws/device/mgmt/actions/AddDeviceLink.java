/*
 * Adds one device link described by the request bean. The request is validated before the user's
 * privileges are looked up, and then the device-configuration edit privilege is required. Only
 * after both checks is the bean parsed into a link and passed to the device manager's
 * addDeviceLink action. A success forward carries an empty ResponseData bean.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.WsDeviceLinkValidator;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * 
 * This class is used to add a device link.
 * 
 */
public class AddDeviceLink extends WsAbstractAction {

  /**
   * Validates the request, checks for privileges and invokes the "add device link" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  protected void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    // validation
    final WsDeviceLinkValidator validator = new WsDeviceLinkValidator();
    // A request that fails validation returns the validator's error without touching the session
    // or checking privileges.
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(), res);
      return;
    }
    // User validation
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    // The no-privilege response here passes the privilege path itself as its third argument.
    if(!ActionUtil.hasPrivilege(userName, "/WebVision/Devices/Configuration/Edit")) {
      // no privileges
      ActionUtil.setNoPrivilege(res, new StringBuffer().append("User").append(": ").append(userName).append(" does not have " +
          "privilege to edit devices cfg.").toString(), "/WebVision/Devices/Configuration/Edit");
      return;
    }
    final BWsDevLink wsDevLink = DynamicBeanParser.getWsDevLink(reqData);
    final BWsDeviceManager wsDeviceMgr = BWsDeviceManager.getInstance();
    wsDeviceMgr.invoke(BWsDeviceManager.addDeviceLink, wsDevLink, userContext);
    // The response bean stays empty; callers get only the success forward.
    final DynamicBean deviceLinkResponse = new DynamicBean();
    res.addBean("ResponseData", deviceLinkResponse);
    res.setForward("success");

  }

}

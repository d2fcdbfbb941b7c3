/*
 * Deletes the device links listed in the request bean, where each named entry describes one link.
 * Validation comes first, then the device-configuration edit privilege. Each entry is parsed into
 * a BWsDevLink and passed to its own deleteDeviceLink action call. A success forward carries an
 * empty ResponseData bean.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DeleteDeviceLinksValidator;

import java.util.Iterator;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * 
 * This class is used to delete device links.
 * 
 */
public class DeleteDeviceLink extends WsAbstractAction {

  /**
   * Validates the request, checks for privileges and invokes the "delete device link" action
   * for each link in the request.
   *
   * @exception LocalizableException - If there is an Error
   */
  protected void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    // validation
    final DeleteDeviceLinksValidator validator = new DeleteDeviceLinksValidator();
    // A request failing validation returns the validator's error before any privilege lookup.
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(), res);
      return;
    }
    // User validation
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    // This is the only privilege check; no per-device slot path is checked for each link.
    if(!ActionUtil.hasPrivilege(userName, "/WebVision/Devices/Configuration/Edit")) {
      // no privileges
      ActionUtil.setNoPrivilege(res, new StringBuffer().append("User").append(": ").append(userName).append(" does not have " +
          "privilege to edit devices cfg.").toString(), "/WebVision/Devices/Configuration/Edit");
      return;
    }
    final BWsDeviceManager wsDeviceMgr = BWsDeviceManager.getInstance();
    for(@SuppressWarnings("rawtypes")
    final Iterator i = reqData.getNames().iterator(); i.hasNext();) {
      final String deviceLinkKey = (String) i.next();
      final DynamicBean deviceLinkValue = reqData.getDynamicBean(deviceLinkKey);
      final BWsDevLink wsDevLink = DynamicBeanParser.getWsDevLink(deviceLinkValue);
      // Each link is deleted by a separate action call, so an exception on one entry leaves links
      // from earlier entries already deleted.
      wsDeviceMgr.invoke(BWsDeviceManager.deleteDeviceLink, wsDevLink, userContext);
    }
    // The response bean stays empty.
    final DynamicBean deviceLinkResponse = new DynamicBean();
    res.addBean("ResponseData", deviceLinkResponse);
    res.setForward("success");

  }

}

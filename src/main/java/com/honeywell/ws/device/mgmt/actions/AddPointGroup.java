/*
 * Creates a point group from the request bean. The request is validated first, then the user must
 * hold the point-group add privilege. The bean is parsed into a new BWsPointGroup through
 * getWsPointGroup, and the result goes to the point group manager's addPointGroup action. A
 * LocalizableException from parsing is reported as a no-privilege response naming a device.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroup;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.AddPointGroupValidator;

import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : AddPointGroup.java
 * 
 * Purpose      : This class is used to invoke the "add point group" action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "add point group" action.
 *
 */
public class AddPointGroup extends WsAbstractAction {
  
  /**
   * Check for privileges and invoke the "add point group" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    
    final AddPointGroupValidator validator = new AddPointGroupValidator();
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(),res);
      return;
    }
    
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/PointGroups/Add");
    if(hasPriv) {
      final BWsPointGroupManager ptgrpMgr = BWsPointGroupManager.getInstance();
      BWsPointGroup ptgrp = null;
      try {
        // Parsing receives the user name, and a LocalizableException it throws is treated as the
        // user lacking privilege on a device. The exception's first lexicon argument is used as
        // the device name in the message, and nothing is added.
        ptgrp = getWsPointGroup(reqData, userName);
      } catch(final LocalizableException lex) {
        ActionUtil.setNoPrivilege(
            res,
            new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
            append("device").append(": ").append(lex.getLexiconArguments()[0].toString()).append("in point group;").
            toString(), "Device.No.Privilege");
        return;
      }
      // No ResponseData bean is attached here; only the success forward is set.
      ptgrpMgr.invoke(BWsPointGroupManager.addPointGroup, ptgrp, userContext);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to add point groups").
          toString(), "Add.PointGroup.No.Privilege");
    }
  }

  /**
   * Get the corresponding point group object.
   * @param reqData
   * @param userName
   * @return
   * @throws LocalizableException
   */
  private final BWsPointGroup getWsPointGroup(final DynamicBean reqData, final String userName) throws LocalizableException {
    // Builds a fresh point group and lets DynamicBeanParser fill it in place from the request data
    // and user name. Exceptions from the parser pass straight through to doExecute.
    final BWsPointGroup ptgrp = new BWsPointGroup();
    DynamicBeanParser.constructWsPointGroup(reqData, userName, ptgrp);
    return ptgrp;
  }

}

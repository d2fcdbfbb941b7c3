package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DeleteAllPointGroups.java
 * 
 * Purpose      : This class is used to invoke the "delete all point groups" 
 *                action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "delete all point groups" action.
 * 
 */
public class DeleteAllPointGroups extends WsAbstractAction {
  /**
   * Checks for privileges and invokes the "delete all point groups" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
 
    // The user name reaches the manager as the userId facet, the same key the single-group delete
    // uses alongside its name pattern.
    final BFacets facets = BFacets.make("userId", BString.make(userName));
    // No request data is read, so nothing is validated before the privilege check.
    boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/PointGroups/Delete");
    if(hasPriv) {
      final BWsPointGroupManager ptgrpMgr = BWsPointGroupManager.getInstance();
      ptgrpMgr.invoke(BWsPointGroupManager.deleteAllPointGroups, facets, userContext);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
            append("delete point groups").toString(), "Delete.PointGroup.No.Privilege");
    }
  }
}

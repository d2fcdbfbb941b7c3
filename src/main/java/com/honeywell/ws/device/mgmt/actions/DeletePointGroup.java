package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DeletePointGroupValidator;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/*
 * -----------------------------------------------------------------------------
 * 
 * File Name    : DeletePointGroup.java
 * 
 * Purpose      : This class is used to invoke the "delete point group" action.
 * 
 * -----------------------------------------------------------------------------
*/

/**
 * This class is used to invoke the "delete point group" action.
 * 
 */
public class DeletePointGroup extends WsAbstractAction {

  /**
   * Checks for privileges and invokes the "delete point group" action.
   *
   * @exception LocalizableException - If there is an Error
   */
  public void doExecute() throws LocalizableException {
    final IUIFwResponse res = getResponse();
    final DynamicBean reqData = (DynamicBean) getRequest().getBean("RequestData");
    
    // Validate request
    final DeletePointGroupValidator validator = new DeletePointGroupValidator();
    if(!validator.validate(reqData)) {
      ActionUtil.buildErrorResponse(validator.getError(), res);
      return;
    }
    
    final Context userContext = (Context) getSession().getBean("UserContext");
    final String userName = userContext.getUser().getUsername();
    
    // The facets are built before the privilege check but are used only once it passes.
    final BFacets facets = getFacets(reqData, userName);
    final boolean hasPriv = ActionUtil.hasPrivilege(userName,"/WebVision/Devices/PointGroups/Delete");
    if(hasPriv) {
      final BWsPointGroupManager ptgrpMgr = BWsPointGroupManager.getInstance();
      // Which groups are removed is decided by the manager from the pattern and user id carried in
      // the facets.
      ptgrpMgr.invoke(BWsPointGroupManager.deletePointGroup, facets, userContext);
      res.setForward("success");
    } else {
      ActionUtil.setNoPrivilege(
          res,
          new StringBuffer().append("User").append(": ").append(userName).append(" does not have privilege to ").
            append("delete point groups").toString(), "Delete.PointGroup.No.Privilege");
    }
  }
  
  /**
   * Builds the facets holding the user id and the point group name pattern.
   *
   * @param reqData
   * @param userName
   * @return
   */
  public BFacets getFacets(final DynamicBean reqData, final String userName) {
    // The keys userId and PointGroupNamePattern are the two names the point group manager receives
    // in the facets.
    final Map map = new HashMap();
    map.put("userId", BString.make(userName));
    map.put(
        "PointGroupNamePattern", 
        BString.make(reqData.getString("PointGroupNamePattern")));
    return BFacets.make(map);
  }
}

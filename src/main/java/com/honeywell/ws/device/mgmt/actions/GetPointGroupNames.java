/*
 * Lists the point groups visible to the caller. After the point-group view privilege check, it
 * asks the point group manager for point group names, with facets holding only the user name. It
 * then turns each BWsPointGroupInfo child of the returned vector into a small bean with name and
 * display name. These beans go into ResponseData under keys wsPointGroupInfo0, wsPointGroupInfo1
 * and so on; no request bean is read.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroupInfo;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

public class GetPointGroupNames extends WsAbstractAction
{	

  public void doExecute() throws LocalizableException
  {	
  	final IUIFwResponse response = getResponse();
	
	Context userContext =  (Context)getSession().getBean("UserContext");
	String userId = userContext.getUser().getUsername();
	 
	if(ActionUtil.hasPrivilege(userId, "/WebVision/Devices/PointGroups/View"))
	{
		//*Get necessary parameters and pass it for BWsPointGroupManager object*
		final BWsPointGroupManager ptGroupManager = BWsPointGroupManager.getInstance();
		// Unlike the single-group lookup, no name pattern is sent, so the user name is the only
		// facet.
		final BFacets requestFacets = BFacets.make("userId", userId);
		
		//*Get list of BWsPointGroupInfo objects*
		final BVector ptGroupVector = (BVector)ptGroupManager.invoke(BWsPointGroupManager.getPointGroupNames,requestFacets,userContext);
		
		final Object[] ptGrpInfoArray =  ptGroupVector.getChildren(BWsPointGroupInfo.class);
		final DynamicBean dynamicBean = new DynamicBean();
		
		// An empty array yields an empty ResponseData bean and still forwards to success.
		for(int i=0 ;i< ptGrpInfoArray.length; i++)
		{   //*Parse BWsPointGroupInfo objects into DynamicBeans*/		
			final DynamicBean pointGroupInfoBean = getPtGrpInfoBean((BWsPointGroupInfo)ptGrpInfoArray[i]);
			dynamicBean.add("wsPointGroupInfo" + i,pointGroupInfoBean);
		}
		  
		response.addBean("ResponseData",dynamicBean);
		response.setForward("success");
	}
	else
	{
		StringBuffer errorMessage = new StringBuffer("User: ");
		errorMessage.append(userId);
		errorMessage.append(" does not have privilege to get point group names");
		
		ActionUtil.setNoPrivilege(response, errorMessage.toString(), "Get.PointGroupNames.No.Privilege");
	}
  }
  private final DynamicBean getPtGrpInfoBean(BWsPointGroupInfo wsPointGrpInfo)
  {   
  	final DynamicBean pointGroupInfoBean = new DynamicBean(); 
  	final String point_grp_name = wsPointGrpInfo.getPointGroupName();
  	// Keys come from the slot names of the BWsPointGroupInfo properties, so they match the keys
  	// used for the info sub-bean of a single point group.
  	pointGroupInfoBean.add(BWsPointGroupInfo.pointGroupName.getName(), point_grp_name);
	final String point_grp_display_name = wsPointGrpInfo.getPointGroupDisplayName();
  	pointGroupInfoBean.add(BWsPointGroupInfo.pointGroupDisplayName.getName(), point_grp_display_name);
  	return pointGroupInfoBean; 	
  }
  
}

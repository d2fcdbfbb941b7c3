/*
 * Serves a request for one point group. It validates the RequestData bean, checks the caller's
 * point-group view privilege, and asks the shared point group manager for the group matching a
 * name pattern. It then turns the result into a nested DynamicBean returned as ResponseData,
 * holding an info sub-bean and a points sub-bean. Validation failures and a missing privilege
 * produce an error response without reaching the manager.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroup;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroupInfo;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.GetPointGroupValidator;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class GetPointGroup extends WsAbstractAction
{	

  public void doExecute() throws LocalizableException
  {		
  	final IUIFwResponse response = getResponse();
    DynamicBean requestBean = (DynamicBean)getRequest().getBean("RequestData");
    
	GetPointGroupValidator ptGroupValidator = new GetPointGroupValidator();
	  
	 // Validation runs before the session's user context is read, so an invalid request never
	 // reaches the privilege check or the manager.
	 if(!ptGroupValidator.validate(requestBean))
	 {
		 ActionUtil.buildErrorResponse(ptGroupValidator.getError(), response);
		 return;
	 }    
	
	Context userContext =  (Context)getSession().getBean("UserContext");
	String userId = userContext.getUser().getUsername();
		
	if(ActionUtil.hasPrivilege(userId, "/WebVision/Devices/PointGroups/View"))
	{
	    //*Get necessary parameters and pass it for BWsPointGroup object*
		final BWsPointGroupManager ptGroupManager = BWsPointGroupManager.getInstance();
		final BFacets requestFacets =getFacets(requestBean,userId);
		// The invoke result is cast to BWsPointGroup; a null result is allowed, in which case no
		// ResponseData bean is added but the forward is still set to success.
		final BWsPointGroup wsPointGrup =(BWsPointGroup)ptGroupManager.invoke(BWsPointGroupManager.getPointGroup,requestFacets,userContext);
		
		if(wsPointGrup != null)
		{
			//*Parse BWsPointGroup object into DynamicBean(class to Bean)*
			DynamicBean memberBean=null;
			try 
			{
				memberBean = buildWsPointGroupBean(wsPointGrup);
			} 
			catch (IOException e) 
			{
				// An IOException from bean building is rethrown as the declared
				// LocalizableException, built from this module's lexicon and the IOException
				// message.
				final Lexicon lexicon = Sys.getModuleForClass(GetPointGroup.class).getLexicon();
				throw new LocalizableException(lexicon,e.getMessage());
			}
		    response.addBean("ResponseData",memberBean);
		}
	    response.setForward("success");
	}
	else
	{
		// The plain message names the user and is passed to setNoPrivilege together with a
		// separate key string.
		StringBuffer errorMessage = new StringBuffer("User: ");
		errorMessage.append(userId);
		errorMessage.append(" does not have privilege to get point groups");
		ActionUtil.setNoPrivilege(response, errorMessage.toString(), "Get.PointGroup.No.Privilege");
	}
  }
  
  //Stores necessary parameters to pass it to a BWsPointGroup object
  private final BFacets getFacets(DynamicBean bean,String userId)
  {
  	 // Only two entries go into the facets: the user name and the PointGroupNamePattern string
  	 // copied from the request, both wrapped as BString.
  	 final Map map = new HashMap();
     map.put("userId", BString.make(userId));
     map.put("PointGroupNamePattern",BString.make(bean.getString("PointGroupNamePattern")));
     return BFacets.make(map);
  }
  /**
	 * builds and returns a dynamic bean holding the point group's info and points
	 * @param wsPointGroup
	 * @throws IOException 
	 */
	private final DynamicBean buildWsPointGroupBean(BWsPointGroup wsPointGroup)throws IOException
	{
			final DynamicBean mainBean = new DynamicBean();
			
			//*Parse BWsPointGroupInfo into DynamicBean*/
			final DynamicBean infoBean = new DynamicBean();
			BWsPointGroupInfo pointGrpInfo = wsPointGroup.getInfo();
			infoBean.add(BWsPointGroupInfo.pointGroupName.getName(),pointGrpInfo.getPointGroupName());
			infoBean.add(BWsPointGroupInfo.pointGroupDisplayName.getName(),pointGrpInfo.getPointGroupDisplayName());
			mainBean.add("info", infoBean);
		
			/* Add WsPoint details */
			final BVector wsPointVector = wsPointGroup.getPoints();
			// Only BWsPoint children are taken, so other child types in the vector are ignored;
			// when no array comes back, the points sub-bean is left out entirely.
			final Object[] wsPointsArray = wsPointVector.getChildren(BWsPoint.class);
			if (wsPointsArray != null)
			{
				DynamicBean pointsBean = new DynamicBean();
				for (int pointsIndex = 0; pointsIndex < wsPointsArray.length; pointsIndex++)
				{
					final DynamicBean pointBean = DynamicBeanParser.buildPointBean((BWsPoint)wsPointsArray[pointsIndex]);
					// Keys are wsPoint plus the array index, so three points become wsPoint0,
					// wsPoint1 and wsPoint2 in vector order.
					pointsBean.add("wsPoint" + pointsIndex, pointBean);
				}
				mainBean.add("points", pointsBean);
			}
		  return mainBean;
	}
}

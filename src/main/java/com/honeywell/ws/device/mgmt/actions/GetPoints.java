package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.util.WsTextUtil;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;

import java.io.IOException;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class GetPoints extends WsAbstractAction
{	

  public void doExecute() throws LocalizableException
  {		
  	final IUIFwResponse response = getResponse();
    final Context userContext =  (Context)getSession().getBean("UserContext");
	final BWsDeviceManager bWsDeviceManager = BWsDeviceManager.getInstance();
	final DynamicBean requestBean = (DynamicBean)getRequest().getBean("RequestData");
	final String userId = userContext.getUser().getUsername();
	BFacets requestFacets = null;
	if(requestBean != null)
	{
		//DynamicBeanParser contains methods to parse a bean into a BFacets or BWsPoint object
		requestFacets = DynamicBeanParser.getFacets(requestBean);
	}
	
	if( requestFacets != null && !requestFacets.equals(BFacets.NULL))//Case 1: Facets are not null
	{
		//Fill facets with user context
		requestFacets = BFacets.make(requestFacets, "userId", BString.make(userId));
	}
	else //Case 2: Facets param are null
	{
		//Fill only user context in facets
		requestFacets = BFacets.make("userId", BString.make(userId));
	}
	
	final BVector wsPointsVector = (BVector) bWsDeviceManager.invoke(BWsDeviceManager.getPoints,requestFacets,userContext);
	final String pattern = requestFacets.gets("ObjectName",null);
	if(pattern != null)
	{
		//if facets contain the keyword ObjectName, filter result points based on the ObjectName (device name)
		Object[] existingPoints = wsPointsVector.getChildren(BWsPoint.class);							
		//Iterate through the points, pull out the device, check if the device names match the pattern
		for(int pointsIndex = 0; existingPoints != null && pointsIndex < existingPoints.length; pointsIndex++)
		{					
			BWsPoint aPoint = (BWsPoint)existingPoints[pointsIndex];
			String objectName = aPoint.getDevice().getObjectName();
			if(!WsTextUtil.isMatchingPattern(pattern, objectName))
			{
				//remove the point from the result	
				wsPointsVector.remove(aPoint.getName());						
			}						
		}
	}
	DynamicBean pointBean = null;
	final Object[] wsPoints = wsPointsVector.getChildren(BWsPoint.class);
	final DynamicBean wsPointsBean = new DynamicBean();
	
	/*Parse each BWsPoint object from vector into DynamicBean and add it to a DynamicBean*/
	for (int i=0; i < wsPoints.length; i++)
    {
		pointBean = null;
		  
		try
        {
			pointBean = DynamicBeanParser.buildPointBean((BWsPoint) wsPoints[i]);
        }
        catch (IOException e)
        {
            final Lexicon lexicon = Sys.getModuleForClass(GetPoints.class).getLexicon();
			throw new LocalizableException(lexicon,e.getMessage());
        }
        wsPointsBean.add("wsPoint" + i,pointBean);
    }
    response.addBean("ResponseData",wsPointsBean);
    response.setForward("success");
  }
  
  	
}

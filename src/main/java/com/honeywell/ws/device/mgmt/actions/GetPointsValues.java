/*
 * Returns current values for a caller-supplied list of points. Each entry of the validated
 * RequestData bean is parsed into a BWsPoint, and its device is resolved through the device
 * manager. The user must hold a privilege on that device's slot path before the point joins the
 * vector sent to the point group manager. The manager's BWsPointValue children are turned one by
 * one into beans keyed wsPointValue0, wsPointValue1 and so on. Validation errors and a missing
 * point-group view privilege end the request early with an error response.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointValue;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.GetPointsValuesValidator;

import java.io.IOException;
import java.util.Iterator;

import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;

public class GetPointsValues extends WsAbstractAction
{
  public void doExecute() throws LocalizableException
  {
    final IUIFwResponse response = getResponse();
	DynamicBean requestBean = (DynamicBean)getRequest().getBean("RequestData");
    
    GetPointsValuesValidator getPtVal = new GetPointsValuesValidator();
    if(!getPtVal.validate(requestBean))
    {
    	ActionUtil.buildErrorResponse(getPtVal.getError(),response);
    	return;
    }

    final Context userContext =  (Context)getSession().getBean("UserContext");
	final String userId = userContext.getUser().getUsername();
	
	// The page-level check lives in an overridable protected method, so a subclass can require a
	// different privilege path.
	if(hasPrivilege(userId))
	{
		final BWsPointGroupManager bWsPointGroupManager = BWsPointGroupManager.getInstance();
		BVector pointsVector=getWsPointVector(requestBean,userId);
	    final BVector pointValuesVector = (BVector)bWsPointGroupManager.invoke(BWsPointGroupManager.getPointsValues, pointsVector,userContext);
		
	    Object[] objectArray=null;
	    
	    try
	    {
            // A null manager result leaves objectArray null, which the loop below treats as zero
            // values, giving an empty ResponseData bean.
            if (pointValuesVector != null)
                objectArray = pointValuesVector.getChildren(BWsPointValue.class);
	    }	
	    //Report a missing device privilege to the client
	    catch (LocalizableRuntimeException e) 
	    {
			String excpUserId = userId ;
            StringBuffer errorMessage = new StringBuffer("User: ");
            errorMessage.append(excpUserId);
            errorMessage.append(" does not have privilege to device: ");
            // The first lexicon argument is expected to hold the device name, the same
            // single-element shape that getWsPointVector uses when it throws.
            errorMessage.append(e.getLexiconArguments()[0].toString());
            
            ActionUtil.setNoPrivilege(response, errorMessage.toString(), "Device.No.Privilege");
			return ;
		}
	   
	    DynamicBean finalBean = new DynamicBean();
	    for(int i=0;objectArray!=null && i<objectArray.length;i++)
	    {
	        DynamicBean pointValueBean=null; 
	        final BWsPointValue pointValue = (BWsPointValue)objectArray[i];
	        
	        try
	        {
	            pointValueBean = DynamicBeanParser.buildPointValueBean(pointValue);
	            
	        }
	        catch (IOException e)
	        {
	            final Lexicon lexicon = Sys.getModuleForClass(GetChannels.class).getLexicon();
				throw new LocalizableException(lexicon,e.getMessage());
	        }
	        
	        finalBean.add("wsPointValue" + i,pointValueBean);
	        
	    }
	    response.addBean("ResponseData",finalBean);	    
	    response.setForward("success");        
	}
	else
	{
		StringBuffer errorMessage = new StringBuffer("User: ");
		errorMessage.append(userId);
		errorMessage.append(" does not have privilege to get point values");
		ActionUtil.setNoPrivilege(response, errorMessage.toString(), "Get.PointValue.No.Privilege");
	}
  }

	protected boolean hasPrivilege(String userId)
	{
		return ActionUtil.hasPrivilege(userId, "/WebVision/Devices/PointGroups/View");
	}
	
private final BVector getWsPointVector(DynamicBean requestBean,String userId) 
{

	BVector bvector = new BVector();
	// Every top-level entry of the request bean is treated as one point; entry names are used only
	// for the lookup.
	Iterator iterator = requestBean.getNames().iterator();
	BWsDevice aDevice = null;
	//Get an instance of the Device Manager to resolve point's device
	final BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
	while(iterator.hasNext())
	{
	    DynamicBean  wsBeanPoint = requestBean.getDynamicBean(iterator.next().toString());
		//Parse the DynamicBean into a BWsPoint object
		BWsPoint aPoint = DynamicBeanParser.getWsPoint(wsBeanPoint);
		//Resolve the point's device
		aDevice = deviceManager.resolveDevice(aPoint.getDevice());
		//Check if user has privilege on the device, if he does not we throw a LocalizableRuntimeException
		if(!ActionUtil.hasPrivilege(userId, aDevice.getDeviceRef().getSlotPath().toString()))
		{
		    String moduleName = BWsDeviceManager.TYPE.getModule().getModuleName();
			// The first device that fails the check aborts the whole build, so no partial vector
			// is returned; the device display name is the only lexicon argument.
			throw new LocalizableRuntimeException(moduleName, "Device.No.Privilege", new Object[]{aDevice.getDeviceDisplayName()});
		}
		bvector.add(null,aPoint);
		
	}
	
	return bvector;

}    
  
   
}

/*
 * Lists devices for the session user without any privilege check of its own. Optional facets from
 * RequestData are merged with a userId facet holding the user's name and passed to the device
 * manager's get-devices action. Each BWsDevice child of the returned vector becomes a bean from
 * DynamicBeanParser.buildDeviceBean with an added deviceOrd entry. Each bean is stored in
 * ResponseData under wsDevice plus its index.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Action to load the WsDevice.
 * 
 *  
 */
public class GetDevices extends WsAbstractAction {
	 public void doExecute() throws LocalizableException {
	        IUIFwResponse response = getResponse();
	        
	        Context ufContext = (Context) getSession().getBean(
	                "UserContext");
	        
	        BWsDeviceManager server = BWsDeviceManager.getInstance();
	        
	        DynamicBean devFacetsBean = (DynamicBean) getRequest().getBean(
                    "RequestData");
	        
	        String username=ufContext.getUser().getUsername();
            
            BFacets facetsParam = null;      
            // A missing RequestData bean is allowed; facetsParam then stays null.
            if(null != devFacetsBean){
                facetsParam = DynamicBeanParser.getFacets(devFacetsBean);
            }
            
            BFacets finFacets =null;
            
            // Null and BFacets.NULL both lead to facets with userId alone; otherwise userId is
            // added to the request facets.
            if(facetsParam !=null && !facetsParam.equals(BFacets.NULL)){
              finFacets =  BFacets.make(facetsParam,"userId",BString.make(username));
            }
            else{
                finFacets = BFacets.make("userId",BString.make(username));
            }

	        BVector  devices  = (BVector) server.invoke(BWsDeviceManager.getDevices,finFacets, ufContext);  
	        Object []  devicesArray = devices.getChildren(BWsDevice.class);
	        
	        DynamicBean devList = new DynamicBean();
	        
	        for(int i=0;i<devicesArray.length;i++)
	        {
	        	BWsDevice dev= (BWsDevice) devicesArray[i];
	        	DynamicBean wsDevice;
	        	wsDevice = DynamicBeanParser.buildDeviceBean(dev);
	        	// deviceOrd is the string form of the nav ord of the device that this BWsDevice's
	        	// reference points to.
	        	wsDevice.add("deviceOrd",dev.getDeviceRef().getNavOrd().toString());
	        	devList.add("wsDevice"+i,wsDevice);
	        }
	        response.addBean(
	                "ResponseData",devList);
	        response.setForward("success");
	    
}
}

package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;

import java.util.Iterator;

import javax.baja.naming.BOrd;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * An action implementation for upload operations on devices
 */
public class UploadDevices extends WsAbstractAction
{
		/**
		 * Checks the upload privilege, then the privilege on every requested device, and only then
		 * starts one batch upload job. The job's ord is returned under "job".
		 */
		public void doExecute() throws LocalizableException
		{
				IUIFwResponse response = getResponse();
				DynamicBean requestData = (DynamicBean) getRequest().getBean("RequestData");

				Context cx = (Context) getSession().getBean("UserContext");
				String userId = cx.getUser().getUsername();

				//1- First check if user has privilege for device upload - if no then no, stop here
				boolean hasPrivilege = ActionUtil.hasPrivilege(userId, "/WebVision/Devices/Summary/Upload");

				if (!hasPrivilege)
				{
						String e = new StringBuffer("User: ")
								.append(userId).append(" does not have privilege to ").append("upload devices").toString();
						ActionUtil.setNoPrivilege(response, e, "Upload.Device.No.Privilege");
						return;
				}

				//get the device manager object
				BWsDeviceManager deviceMgr = BWsDeviceManager.getInstance();
				// Each name in the request data keys one device bean. With no names the loop does
				// nothing, and an upload is still invoked with an empty vector.
				Iterator iter = requestData.getNames().iterator();
				BVector devVector = new BVector();

				//------------------------------------------------------------------------------------
				//2- Check if user has privilege to all of the requested devices
				//if any failed then stop here
				//------------------------------------------------------------------------------------

				while (iter.hasNext())
				{
						String devNameIt = (String) iter.next();
						DynamicBean dbItem = requestData.getDynamicBean(devNameIt);
						BWsDevice dev = DynamicBeanParser.getWsDevice(dbItem);
						// The resolved device, not the parsed one, supplies the slot path for the
						// per-device privilege check.
						BWsDevice resolvedDev = deviceMgr.resolveDevice(dev);

						//check if user has privilege on the device's slot path
						hasPrivilege = ActionUtil.hasPrivilege(userId, resolvedDev.getDeviceRef().getSlotPath().toString());

						// One denied device ends the whole request, so no device is uploaded.
						if (!hasPrivilege)
						{
								String e = new StringBuffer("User: ").append(userId).
										append(" does not have privilege to ").append("device :")
										.append(resolvedDev.getDeviceDisplayName()).toString();
								ActionUtil.setNoPrivilege(response, e, "Device.No.Privilege");
								return;
						}

						devVector.add(null, resolvedDev);
				}

				//after all devices are verified for privilege check,
				//invoke batch upload on all devices
				BOrd jobOrd = (BOrd) deviceMgr.invoke(BWsDeviceManager.uploadDevices, devVector, cx);

				// The response carries only the job ord string, not the upload result.
				DynamicBean jobInfo = new DynamicBean();
				jobInfo.add("job", jobOrd.toString());
				response.addBean("ResponseData", jobInfo);
				response.setForward("success");
		}

}

/*
 * Handles a request to upload the links of one channel. It validates the "RequestData" bean,
 * checks that the user holds the device configuration edit privilege, builds a channel from the
 * request and invokes the device manager's uploadLinks action. The job ord it gets back is
 * returned as a string under "job" in "ResponseData", so the client can follow the job; the action
 * itself does not wait for the job to finish.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.DownloadUploadLinksValidator;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * Uploads the links of a specified channel.
 * Make sure you set the device and channels names on the IFW request under "RequestData".
 * 
 */
public class UploadLinks extends WsAbstractAction
{
		/**
		 * Action entry point.
		 */
		protected void doExecute() throws LocalizableException
		{
				IUIFwResponse response = getResponse();
				DynamicBean requestData = (DynamicBean) getRequest().getBean("RequestData");
				DownloadUploadLinksValidator validator = new DownloadUploadLinksValidator();

				// Validation runs before anything else, so a malformed request gets the
				// validator's error before the session context is read or any privilege is
				// checked.
				if (!validator.validate(requestData))
				{
						ActionUtil.buildErrorResponse(validator.getError(), response);
						return;
				}

				Context cx = (Context) getSession().getBean("UserContext");
				String userId = cx.getUser().getUsername();
				// A user without this fixed privilege path gets a no-privilege response, and no
				// upload is invoked.
				boolean hasPrivilege = ActionUtil.hasPrivilege(userId, "/WebVision/Devices/Configuration/Edit");

				if (!hasPrivilege)
				{
						String e = new StringBuffer("User: ")
								.append(userId).append(" does not have privilege to ").append("edit devices cfg.").toString();
						ActionUtil.setNoPrivilege(response, e, "/WebVision/Devices/Configuration/Edit");
						return;
				}

				// The channel is built from the same request data that passed validation above.
				final BWsChannel wsChannel = DynamicBeanParser.getWsChannel(requestData);
				final BWsDeviceManager DEVICE_MANAGER = BWsDeviceManager.getInstance();
				BOrd jobOrd
						= (BOrd) DEVICE_MANAGER.invoke(BWsDeviceManager.uploadLinks, wsChannel, cx);

				DynamicBean jobInfo = new DynamicBean();
				jobInfo.add("job", jobOrd.toString());
				response.addBean("ResponseData", jobInfo);
				response.setForward("success");
		}
}

/*
 * Fetches the alarm records that match the request's filter criteria. The feature privilege is
 * checked first, then the "RequestData" bean is validated; invalid input forwards to "error" with
 * the validator's error. Valid input becomes BFacets criteria plus a "UserId" facet from the
 * session user, the alarms manager returns a BWsAlarmRecordList, and the converter turns it into
 * "ResponseData" with HasError false.
 */
package com.honeywell.ws.alarms.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.ws.alarms.mgmt.BWsAlarmsManager;
import com.honeywell.ws.alarms.mgmt.actions.util.ObjectConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmRecordList;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.usermgmt.BWsUserManager;
import com.honeywell.ws.validator.alarms.GetAlarmRecordsValidator;
import com.honeywell.ws.validator.fw.ErrorUtil;

import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;

/**
 * This class handles the requests for getting the alarm records matching the given criteria.
 * 
 * 
 */
public class GetAlarmRecords extends WsAbstractAction
{

	/**
	 * Perform the action for getting the alarm records matching the given criteria.
	 * 
	 * @throws LocalizableException
	 */
	protected void doExecute() throws LocalizableException
	{
		IUIFwRequest request = getRequest();
		IUIFwResponse response = getResponse();
		DynamicBean requestBean = (DynamicBean) request
				.getBean("RequestData");
		Context context = (Context)request.getSession().getBean("UserContext");
		BWsUserManager.getInstance().checkPrivilege(IPrivilegeIds.ALARM_MGMT_GET_ALARM_RECS, context.getUser());
		GetAlarmRecordsValidator validator = new GetAlarmRecordsValidator();
		
		if(!validator.validate(requestBean))
		{
			response.addBean("ResponseData", ErrorUtil.convertToDynamicBean(validator.getError()));
			response.setForward("error");
			return;
		}
		
		BWsAlarmsManager mgr = BWsAlarmsManager.getInstance();
		
		// Get the set of criteria specifications for filtering the alarm.
		BFacets inputFacets = ObjectConvertor.beanToBFacets(requestBean);
		// The user id is added from the session user, not read from the request bean, so records
		// are filtered for the logged-in user.
		BFacets facets = BFacets.make(inputFacets, "UserId", BString.make(context.getUser().getUsername()));
		// Get the alarm records
		Object result = mgr.invoke(BWsAlarmsManager.getAlarmRecords, facets, context);
		// The manager's Object result must be a BWsAlarmRecordList for this cast and for
		// recordsToBean.
		BWsAlarmRecordList wsRecs = (BWsAlarmRecordList)result;

		DynamicBean respBean = ObjectConvertor.recordsToBean(wsRecs);

		respBean.add("HasError", false);
		response.addBean("ResponseData", respBean);

		response.setForward("success");
	}

}

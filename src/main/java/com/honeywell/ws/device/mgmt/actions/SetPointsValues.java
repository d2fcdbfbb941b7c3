/*
 * Writes point values into devices. The request data must pass GetPointsValuesValidator, and the
 * user must hold the set-point-value privilege through the overridable hasPrivilege. Each named
 * child bean is then built into a BWsPointValue, whose device is resolved and checked against the
 * user's slot path privilege. All values are collected into one vector before the point group
 * manager's setPointsValues action runs, so a denied device or a monitoring point aborts the
 * request before anything is written. A denied device produces a no-privilege response, while a
 * monitoring point raises a localizable exception out of doExecute.
 */
package com.honeywell.ws.device.mgmt.actions;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.niagara.EnumToDynamicBeanConvertor;
import com.honeywell.ws.common.actions.WsAbstractAction;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.objects.BWsPointValue;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.BWsPointGroupManager;
import com.honeywell.ws.device.mgmt.DynamicBeanParser;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.validator.device.mgmt.actions.validators.GetPointsValuesValidator;

import java.util.Iterator;

import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.sys.BDouble;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.units.UnitDatabase;
import javax.baja.util.BTypeSpec;

/**
 * This is the Action class for handling setting a point value in the point group.
 * 
 *
 */
public class SetPointsValues extends WsAbstractAction 
{

    /*
    @see com.honeywell.ws.common.actions.WsAbstractAction#doExecute()
    */
    public void doExecute() throws LocalizableException 
    {
        IUIFwResponse response = getResponse();
        
        IUIFwRequest request = getRequest();
        DynamicBean requestData= (DynamicBean)request.getBean("RequestData");

        // Validate the Request data as needed
        GetPointsValuesValidator validator = new GetPointsValuesValidator();
        if(!validator.validate(requestData))
        {
            ActionUtil.buildErrorResponse(validator.getError(), response);
            return;
        }

        // Handle Privilege checking.
        Context context = (Context)getSession().getBean("UserContext");
        String username = context.getUser().getUsername();
        if(hasPrivilege(username))
        {
            // Call the appropriate Baja Service as needed
            BWsPointGroupManager service = BWsPointGroupManager.getInstance();
            BVector values = null;
            try{
                // getWsPointValue signals a denied device with a LocalizableRuntimeException whose
                // first lexicon argument is the device display name; this catch turns it into a
                // no-privilege response naming that device.
                values = this.getWsPointValueVector(requestData, username);
            }
            catch(LocalizableRuntimeException lex)
            {
                ActionUtil.setNoPrivilege(response, "User: "+username+" does not "+
                    "have privilege to set point values in device: "+
                    lex.getLexiconArguments()[0].toString(), 
                    PrivilegeConstants.DEVICE_NO_PRIVILEGE);
                return;
            }
            
            // Reached only when every point passed both the device check and the monitoring-point
            // check; one call writes the whole vector.
            service.invoke(BWsPointGroupManager.setPointsValues, values, context);

            response.setForward("success"); 
        }
        else
        {
            // Handle Errors as needed.
            ActionUtil.setNoPrivilege(response, "User: "+username+" does not "+
                    "have privilege to set point values", 
                    PrivilegeConstants.SET_POINT_VALUE_NO_PRIVILEGE);
                        
        }
    }

    /**
     * <code>hasPrivilege</code> 
     *
     * @param username String.
     * @return boolean.
     */
    protected boolean hasPrivilege(final String username)
    {
        // Protected so a subclass can require a different privilege path; the default path is
        // SET_POINT_VALUE.
        return ActionUtil.hasPrivilege(username, PrivilegeConstants.SET_POINT_VALUE);
    }

    /**
     * This method is used to get the <code>BWsPointValue</code> as 
     * <code>BVector</code>.
     * 
     * @param pointGroupValueDB
     * @param username
     * @return
     * @throws LocalizableException
     */
    private final BVector getWsPointValueVector(final DynamicBean pointGroupValueDB, final String username) throws LocalizableException
    {
        BVector bvector = new BVector();

        // One vector entry is added per named child, in the order the bean's names iterate. The
        // first exception stops the build, and no vector is returned.
        Iterator keys = pointGroupValueDB.getNames().iterator();
        // TODO - what about the return of null, this should add values in order of keys or not.
        while(keys.hasNext())
            bvector.add(null, getWsPointValue(pointGroupValueDB.getDynamicBean(keys.next().toString()), username));
        return bvector;
    }

    /**
     * This method is used to build a <code>BWsPointValue</code> from its dynamic bean.
     * 
     * @param pointValueDB
     * @param username
     * @return
     * @throws LocalizableException
     */
    private final BWsPointValue getWsPointValue(final DynamicBean pointValueDB, final String username) throws LocalizableException
    {
        // The nested wsDevice bean identifies the device. It is resolved to the managed device,
        // which is used both for the privilege check and as the device stored on the value.
        BWsDevice wsDevice = DynamicBeanParser.getWsDevice(pointValueDB.getDynamicBean("wsDevice"));
        BWsDeviceManager devManager = BWsDeviceManager.getInstance();
        BWsDevice device = devManager.resolveDevice(wsDevice);
        // Check Whether the user has the privilege for the selected device.
        if(!ActionUtil.hasPrivilege(username, 
                device.getDeviceRef().getSlotPath().toString()))
        {
            String module = BWsDeviceManager.TYPE.getModule().getModuleName();
            String key = "Device.No.Privilege";
            throw new LocalizableRuntimeException(
                module ,key,
                new Object[]{device.getDeviceDisplayName()});
        }
        
        BWsPointValue pointValue = new BWsPointValue();
        String pointName = pointValueDB.getString(BWsPointValue.pointName.getName());
        pointValue.setPointName(pointName);
        BWsPointClassification pointClassification = BWsPointClassification.make(
            pointValueDB.getString(BWsPointValue.classification.getName()));
        // Monitoring points are refused for writing. The lexicon key is the module name plus
        // ".Error.MonitoringPoints.No.Write", with the point name as its argument, and doExecute
        // does not catch this checked exception.
        if(pointClassification.equals(BWsPointClassification.MonitoringPoints))
        {
            String module = BWsDeviceManager.TYPE.getModule().getModuleName();
            String key = "Error.MonitoringPoints.No.Write";
            throw new LocalizableException(
                module ,module + "."+key,
                new Object[]{pointName});
        }
        pointValue.setClassification(pointClassification);
        String pointType = pointValueDB.getString(BWsPointValue.pointType.getName());
        DynamicBean pointValDB = pointValueDB.getDynamicBean(BWsPointValue.pointValue.getName());
        
        // The point type string is read as a type spec. Enum point and enum writable types take
        // the enum path; any other type has its value string parsed as a double, so "72.5" becomes
        // BDouble 72.5.
        BTypeSpec bEnumSpec = BTypeSpec.make(pointType);
        if (bEnumSpec.getResolvedType().is(BEnumPoint.TYPE) 
            || bEnumSpec.getResolvedType().is(BEnumWritable.TYPE))
        {
            // Enum values arrive as a nested bean that is converted to an enum
            pointValue.setPointValue(EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(pointValDB.getDynamicBean("value")));
        }
        else
        {
            pointValue.setPointValue(BDouble.make(pointValDB.getString("value")));
        }
        
        // The display unit is looked up in the unit database by the name given in the bean.
        pointValue.setPointDisplayUnit(
                UnitDatabase.getUnit(pointValueDB.getString(
                    BWsPointValue.pointDisplayUnit.getName())));
        pointValue.setDevice(device);
        
        return pointValue;
    }
}

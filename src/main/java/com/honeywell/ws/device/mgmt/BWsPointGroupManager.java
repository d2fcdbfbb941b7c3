package com.honeywell.ws.device.mgmt;

import com.honeywell.ws.common.mgmt.BWsAbstractManager;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointValue;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.mgmt.events.BDeviceEvent;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroup;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroupInfo;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;

import java.util.Arrays;
import java.util.Comparator;

import javax.baja.collection.BITable;
import javax.baja.collection.Column;
import javax.baja.collection.TableCursor;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringWritable;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BNumber;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;
import javax.baja.util.BTypeSpec;

public class BWsPointGroupManager extends BWsAbstractManager {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
	/*@ $com.honeywell.ws.device.mgmt.BWsPointGroupManager(1113824130)1.0$! @*/

	////////////////////////////////////////////////////////////////
	// Actions
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the <code>getPointGroupNames</code> action.
	 * This action returns the list of point group names in WS workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointGroupNames(BFacets facets)
	 */
	public static final Action getPointGroupNames = newAction(0, BFacets.DEFAULT, null);

	/**
	 * Invoke the <code>getPointGroupNames</code> action.
	 * This action returns the list of point group names in WS workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointGroupNames
	 */
	public BVector getPointGroupNames(BFacets facets) { return (BVector)invoke(getPointGroupNames, facets, null); }

	/**
	 * Slot for the <code>addPointGroup</code> action.
	 * This action add given point group in workspace.  
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#addPointGroup(BWsPointGroup pointGroup)
	 */
	public static final Action addPointGroup = newAction(0, new BWsPointGroup(), null);

	/**
	 * Invoke the <code>addPointGroup</code> action.
	 * This action add given point group in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#addPointGroup
	 */
	public void addPointGroup(BWsPointGroup pointGroup) { invoke(addPointGroup, pointGroup, null); }
	
	/**
	 * Slot for the <code>editPointGroup</code> action.
	 * This action edit given point group in workspace.  
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#editPointGroup(BWsPointGroup pointGroup)
	 */
	public static final Action editPointGroup = newAction(0, new BWsPointGroup(), null);

	/**
	 * Invoke the <code>editPointGroup</code> action.
	 * This action edit given point group in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#editPointGroup
	 */
	public void editPointGroup(BWsPointGroup pointGroup) { invoke(editPointGroup, pointGroup, null); }
	
	/**
	 * Slot for the <code>getPointGroup</code> action.
	 * This action returns the point group with given name if exist in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointGroup(BFacets pointGroupName)
	 */
	public static final Action getPointGroup = newAction(0, BFacets.DEFAULT, null);

	/**
	 * Invoke the <code>getPointGroup</code> action.
	 * This action returns the point group with given name if exist in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointGroup
	 */
	public BWsPointGroup getPointGroup(BFacets facets) { return (BWsPointGroup)invoke(getPointGroup, facets, null); }
	
	/**
	 * Slot for the <code>deletePointGroup</code> action.
	 * This action deletes the point group with given name if exist in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deletePointGroup(BFacets pointGroupName)
	 */
	public static final Action deletePointGroup = newAction(0, BFacets.DEFAULT, null);

	/**
	 * Invoke the <code>deletePointGroup</code> action.
	 * This action deletes the point group with given name if exist in workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deletePointGroup
	 */
	public void deletePointGroup(BFacets facets) { invoke(deletePointGroup, facets, null); }
	
	/**
	 * Slot for the <code>deleteAllPointGroups</code> action.
	 * This action deletes all the point group from workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deleteAllPointGroups(BFacets facets)
	 */
	public static final Action deleteAllPointGroups = newAction(0, BFacets.DEFAULT, null);

	/**
	 * Invoke the <code>deleteAllPointGroups</code> action.
	 * This action deletes all the point group from workspace. 
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deleteAllPointGroups
	 */
	public void deleteAllPointGroups(BFacets facets) { invoke(deleteAllPointGroups, facets, null); }
	
	/**
	 * Slot for the <code>getPointsValues</code> action.
	 * This action get points value of given points.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointsValues(BVector points)
	 */
	public static final Action getPointsValues = newAction(0, new BVector(), null);

	/**
	 * Invoke the <code>getPointsValues</code> action.
	 * This action get points value of given points.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#getPointsValues
	 */
	public BVector getPointsValues(BVector points) { return (BVector)invoke(getPointsValues, points, null); }
 
	/**
	 * Slot for the <code>setPointsValues</code> action.
	 * This action sets points value of given points.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#setPointsValues(BVector pointsWithValues)
	 */
	public static final Action setPointsValues = newAction(0, new BVector(), null);

	/**
	 * Invoke the <code>setPointsValues</code> action.
	 * This action sets points value of given points.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#setPointsValues
	 */
	public void setPointsValues(BVector pointsWithValues) { invoke(setPointsValues, pointsWithValues, null); }
	
	/**
	 * Slot for the <code>deviceEventHandler</code> action.
	 * Action to handle device events.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deviceEventHandler(com.honeywell.ws.device.mgmt.events.BDeviceEvent event)
	 */
	public static final Action deviceEventHandler = newAction(0, new BDeviceEvent(), null);

	/**
	 * Invoke the <code>deviceEventHandler</code> action.
	 * @see com.honeywell.ws.device.mgmt.BWsPointGroupManager#deviceEventHandler
	 */
	public void deviceEventHandler(com.honeywell.ws.device.mgmt.events.BDeviceEvent event) { invoke(deviceEventHandler, event, null); }
//@formatter:on
	//+ ------------ END BAJA AUTO GENERATED CODE -------------+

	@Override
	public Type getType() {return TYPE;}
	public static final Type TYPE = Sys.loadType(BWsPointGroupManager.class);
	private static BWsPointGroupManager INSTANCE = null;

	public static final Log LOG = Log.getLog(TYPE.getModule().getModuleName());
	private static final String ALL_VALUE_PATTERN = "*";
	
	public static BWsPointGroupManager getInstance() {
		return INSTANCE;
	}
	
	@Override
	public void started() {
		if (INSTANCE == null)
			INSTANCE = this;
	}

	public BVector doGetPointGroupNames(BFacets f) throws Exception {
		BVector result = new BVector();
		BWsPointGroup[] pointGroups = getWsPointGroup(null);
		if(pointGroups != null) {
			Arrays.sort(pointGroups, new Comparator() {
				@Override
				public final int compare(Object left, Object right) {
					if ((left instanceof BWsPointGroup) && (right instanceof BWsPointGroup)) {
						BWsPointGroup bsPointGroup1 = (BWsPointGroup) left;
						BWsPointGroup bsPointGroup2 = (BWsPointGroup) right;
						return bsPointGroup1.getInfo().getPointGroupDisplayName().compareTo(bsPointGroup2.getInfo().getPointGroupDisplayName());
					} else {
						return 0;
					}
				}
			}); 
			
			BWsPointGroupInfo pgInfo = null;
			for(int i = 0; i < pointGroups.length; i++) {
				pgInfo = pointGroups[i].getInfo();
				if(hasAccessToPtGrp(f, pointGroups[i])){
					result.add(null, (BWsPointGroupInfo)pgInfo.newCopy());
				}
			}
		}
		
		return result;
	}

	public void doAddPointGroup(BWsPointGroup bPointGroup)
	{
		String moduleName = TYPE.getModule().getModuleName();
		
		String displayName = bPointGroup.getInfo().getPointGroupDisplayName();
		
		if ( !DisplayName.displayNameExists(this, displayName) )
		{  
			
			add(null, bPointGroup);
			DisplayName.setDisplayName(bPointGroup, displayName);
		}
		else
		{			
			
			throw new LocalizableRuntimeException(moduleName, moduleName
					+ ".Error.PointGroupDisplayNameAlreadyExists", new Object[] { displayName});
		}
		this.updateCfgVersion();
	}
	
	public void doEditPointGroup(BWsPointGroup infoPointGroup)
	{
		BWsPointGroupInfo info = infoPointGroup.getInfo();
		String displayName = info.getPointGroupDisplayName();
		String pointGroupName = info.getPointGroupName();
		
		BWsPointGroup old = (BWsPointGroup) get(pointGroupName);
		set(pointGroupName, infoPointGroup);
		try {
			DisplayName.setDisplayName(infoPointGroup, displayName, true);
		} catch (RuntimeException e) {
			// a refused display name leaves the group as it was
			set(pointGroupName, old);
			throw e;
		}

		this.updateCfgVersion();
	}

	public BWsPointGroup doGetPointGroup(BFacets facets) throws Exception {
		BWsPointGroup[] pointGroups = getWsPointGroup(facets);
		if(pointGroups != null){
			if(hasAccessToPtGrp(facets, pointGroups[0])) {
				return pointGroups[0];
			}else {
				LOG.trace("Device.No.Privilege");
				return null;
			}
		}
		else return null;
	}
	private final boolean hasAccessToPtGrp(BFacets f, BWsPointGroup ptGrp) {
		BWsDeviceManager mgr = BWsDeviceManager.getInstance();
		BWsUserManager un = BWsUserManager.getInstance();
		BWsDevice device = null;
		BCheckPrivilegeInfo info = null;
		BBoolean result = null;
		BVector pointsVec = ptGrp.getPoints();
		Object[] points = pointsVec.getChildren(BWsPoint.class);
		String userId = null;
		for(int j=0; j < points.length; j++){
			device = mgr.resolveDevice(((BWsPoint)points[j]).getDevice());
			if(f != null){
				userId = f.gets("userId", null);
				info = new BCheckPrivilegeInfo();
				info.setUserId(userId);
				info.setPrivilegeId( device.getDeviceRef().getSlotPath().toString());
				result = un.hasPrivilege(info);
				if(!result.getBoolean()){ 
					LOG.trace("Device.No.Privilege; device:  " + device.getDeviceDisplayName()); 
					return false; 
				}
			}
		}
		return true;
	}
	
	public void doDeletePointGroup(BFacets facets) throws Exception {
		BWsPointGroup[] bPointGroup = getWsPointGroup(facets);
		String moduleName = TYPE.getModule().getModuleName();
		
		if(bPointGroup != null)
		{
			boolean changed = false;
			String disName = null;
			for (int i=0; i<bPointGroup.length ;i++ )
			{	
				if(hasAccessToPtGrp(facets, bPointGroup[i])){
					DisplayName.removeDisplayName(bPointGroup[i]);
					remove(bPointGroup[i]);
					changed = true;
				}else{
					disName = bPointGroup[i].getInfo().getPointGroupDisplayName();
					LOG.trace("PtGrp disnam= " + disName);	
				}		
			} 
			
			if(changed)
				this.updateCfgVersion();
		}else
			throw new LocalizableRuntimeException(moduleName, moduleName
					+ ".Error.PointGroupNotFound");
	}
	
	public void doDeleteAllPointGroups(BFacets facets) {
		Object[] pointGroups = getChildren(com.honeywell.ws.device.mgmt.objects.BWsPointGroup.class);
		if(pointGroups.length == 0) 
			return;
		BWsPointGroup bPointGroup = null;
		boolean changed = false;
		String disName = null;
		for (int i=0; i<pointGroups.length;i++ )
		{	
			bPointGroup = (BWsPointGroup)pointGroups[i];
			if(hasAccessToPtGrp(facets, bPointGroup)){
				DisplayName.removeDisplayName(bPointGroup);
				remove(bPointGroup);
				changed = true;
			}else{
				disName = bPointGroup.getInfo().getPointGroupDisplayName();
				LOG.trace("PtGrp disnam= " + disName);	
			}
		}
		if(changed)
			this.updateCfgVersion();
	}
	
	public BVector doGetPointsValues(BVector pointsVec) {

		Object[] points = pointsVec.getChildren(BWsPoint.class);

		BVector vecPointValues = new BVector();
		
		BWsDeviceManager mgr = BWsDeviceManager.getInstance();
		
		BWsPoint wsPoint = null;
		BWsPoint boxPoint = null;

		for(int i = 0 ; i < points.length; i++){
			try{
				wsPoint = (BWsPoint)points[i];
				boxPoint = mgr.resolvePoint(wsPoint);
	
				String ptName = boxPoint.getPointName();
				BControlPoint bPoint = boxPoint.getPointRef();
				bPoint.lease();
				BSimple ptValue = (BSimple) bPoint.getOutStatusValue().getValueValue();
				BFacets facets = bPoint.getFacets();
				
				if (ptValue instanceof BNumber) {
					double value =((BDouble)ptValue).getDouble();
					BUnit unit = (BUnit)facets.get(BFacets.UNITS);
					if(unit != null){
						BDouble min = (BDouble)facets.get(BFacets.MIN, BDouble.NEGATIVE_INFINITY);
						BDouble max = (BDouble)facets.get(BFacets.MAX, BDouble.POSITIVE_INFINITY);
						double minVal = min.getDouble();
						double maxVal = max.getDouble();
						minVal = UnitConversion.getDisplayValue(minVal, unit);
						maxVal = UnitConversion.getDisplayValue(maxVal, unit);
						facets = BFacets.make(facets, BFacets.make(BFacets.MIN, BDouble.make(minVal), BFacets.MAX, BDouble.make(maxVal)));
						value =	UnitConversion.getDisplayValue(value, unit);
						
					}	
					ptValue = BDouble.make(value);
					
				}
				
				BWsPointValue pointValue = new BWsPointValue();
				BWsPoint ptForPtValue = mgr.getPoint(bPoint.getNavOrd());
				copyPoint(ptForPtValue, pointValue);
				
				pointValue.setPointValue(ptValue);
				pointValue.setPointName(ptName);

				BTypeSpec pointType = bPoint.getType().getTypeSpec();
				pointValue.setPointType(pointType);
				
				BUnit unit = (BUnit) facets.get(BFacets.UNITS);
				if(unit != null && !unit.equals(BUnit.DEFAULT)){
					BUnit dispUnt = UnitConversion.getDisplayUnit(unit);
					pointValue.setPointDisplayUnit(dispUnt);
					facets = BFacets.make(facets, BFacets.make(BFacets.UNITS, dispUnt));
				}
				pointValue.setFacets(facets);
				vecPointValues.add(null, pointValue);
			}catch(Exception ext){
				LOG.trace(ext.getMessage(), ext);
				BWsPointValue pointValue = new BWsPointValue();
				copyPoint(wsPoint, pointValue);
				vecPointValues.add(null, pointValue);
				pointValue.setPointValue(BDouble.NaN);
			}			
		}
		
		if (vecPointValues.getSlotCount()>0){
			return vecPointValues;
		}

		return null;
	}

	/**
	 * Makes a copy of the source point carrying over its point, device and channel references.
	 * @param sourcePoint Point to be copied.
	 * @param destPoint Target point.
	 */
	private final void copyPoint(final BWsPoint sourcePoint, final BWsPoint destPoint) {
		//full copy, into the target point
		Property[] props = sourcePoint.getPropertiesArray();
		for (int i = 0; i < props.length; i++)
			destPoint.set(props[i], sourcePoint.get(props[i]).newCopy());
		BWsPoint copyPoint = destPoint;
		copyPoint.setPointRef(sourcePoint.getPointRef());
		
		BWsDevice destDevice = copyPoint.getDevice();
		BWsDevice sourceDevice = sourcePoint.getDevice();
		destDevice.setDeviceRef(sourceDevice.getDeviceRef());
		
		BWsChannel destChannel = destDevice.getChannel();
		BWsChannel sourceChannel = sourceDevice.getChannel();
		destChannel.setChannelRef(sourceChannel.getChannelRef());
	}
	
	public void doSetPointsValues(BVector pointsValues) throws Exception {

		Object[] pointsWithValues = pointsValues.getChildren(BWsPointValue.class);
		BWsDeviceManager mgr = BWsDeviceManager.getInstance();
		
		for(int i = 0 ; i < pointsWithValues.length; i++){

			BWsPointValue wsPoint = (BWsPointValue)pointsWithValues[i];
						
			BWsPoint boxPoint = mgr.resolvePoint(wsPoint);
			
			BControlPoint bPoint = boxPoint.getPointRef();

			BSimple newValue = wsPoint.getPointValue();

			if(newValue instanceof BEnum && !(newValue instanceof BBoolean)) {
				BEnumWritable ew = (BEnumWritable)bPoint;
				ew.set(BDynamicEnum.make((BEnum)newValue));
			}else if(newValue instanceof BNumber){
				BUnit unit = (BUnit) bPoint.getFacets().get(BFacets.UNITS);
				double value = ((BDouble)newValue).getDouble();				
				if(unit != null){
					value = UnitConversion.getNativeValue(((BDouble)newValue).getDouble(), unit);					
				}
				BDouble realValue = BDouble.make(value);
				BNumericWritable ew = (BNumericWritable)bPoint;
				ew.set(realValue);
			}else if(newValue instanceof BBoolean){
				BBooleanWritable ew = (BBooleanWritable)bPoint;
				ew.set((BBoolean) newValue);
			}else if(newValue instanceof BString){
				BStringWritable ew = (BStringWritable)bPoint;
				ew.set((BString)newValue);
			}
		} 
	}

	/**
	 * Returns the point group objects with filtered facets
	 * @param facets Input facets
	 * @return BWsPointGroup[], or null if none matches
	 * @throws Exception
	 */
	protected BWsPointGroup[] getWsPointGroup(BFacets facets) throws Exception {
		BITable bpt = null; 
		Column navOrdColumn = null;
		TableCursor<BOrd> cursor = null;
		BWsPointGroup record = null;
		String pointGroupDisplayNamePattern;
		String pointGroupNamePattern;
		Array vecOfPointGroup = null;
		
		if(facets==null) {
			pointGroupDisplayNamePattern = ALL_VALUE_PATTERN;
			pointGroupNamePattern = ALL_VALUE_PATTERN;
		}else {
			 pointGroupDisplayNamePattern = facets.gets("PointGroupDisplayNamePattern", ALL_VALUE_PATTERN);
			 pointGroupNamePattern = facets.gets("PointGroupNamePattern", ALL_VALUE_PATTERN);
		}
		
			String strSQL = "select navOrd from " + BWsPointGroup.TYPE.getTypeSpec().encodeToString() +
							" where " +
							"name" + " like '" + toBqlPattern(pointGroupNamePattern) + "' and " +  
							"displayName" +" like '" + toBqlPattern(pointGroupDisplayNamePattern) + "'";
			bpt = (BITable) BOrd.make(this.getNavOrd().toString() + "|bql:" + strSQL).resolve().get();	
			navOrdColumn = bpt.getColumns().get(0);
			cursor = (TableCursor<BOrd>) bpt.cursor();
			try {
			vecOfPointGroup = new Array( com.honeywell.ws.device.mgmt.objects.BWsPointGroup.class);
			// Go through the results of the SELECT and collect the point groups.
			while (cursor.next()) {
				BOrd ord = (BOrd)cursor.get(navOrdColumn);	
				record = (BWsPointGroup)ord.resolve().get();
				
				BWsPointGroupInfo info = record.getInfo();
				info.setPointGroupDisplayName(record.getDisplayName(null));
				info.setPointGroupName(record.getName());
				vecOfPointGroup.add(record);
			}
			} finally {
				cursor.close();
			}
		
		if(vecOfPointGroup.size()>0)
			return (BWsPointGroup[])vecOfPointGroup.trim();
		else
			return null;
				
	}

	/**
	 * Returns the given pattern for use inside a quoted BQL string literal.
	 * @param pattern Name pattern.
	 * @return The pattern, if it contains no quote character.
	 */
	private static String toBqlPattern(String pattern) {
		if (pattern == null || pattern.indexOf('\'') >= 0)
			throw new IllegalArgumentException("Invalid point group name pattern");
		return pattern;
	}

	public void doDeviceEventHandler(BDeviceEvent event)
	{		
		int idOfEvent = event.getId();
		
		switch (idOfEvent)
		{
		case BDeviceEvent.DELETED:
		{
			onDeviceDeleted(event.getSourceDevice());
			break;
		}
		}
	}
	
	public void onDeviceDeleted(BWsDevice sourceDevice)
	{	
		BWsPointGroup[] bPtGrps = (BWsPointGroup[])getChildren(BWsPointGroup.class);
		BVector ptVect;
		BWsPoint[] bwsPoints;
		BWsPoint bwsPt;
		BWsDevice ptDevice;
		String deletedDeviceName,deletedChannelName;
		String deviceName,channelName;
		boolean isPointDeleted = false;
		for(int i = 0; i < bPtGrps.length; i++){
			ptVect = bPtGrps[i].getPoints();
			bwsPoints = (BWsPoint[]) ptVect.getChildren(BWsPoint.class);
			isPointDeleted = false;
			if(bwsPoints == null)
				continue;
			for(int j = 0; j < bwsPoints.length; j++){
				bwsPt = bwsPoints[j];
				ptDevice = bwsPt.getDevice();
				deviceName = ptDevice.getDeviceName(); 
				channelName = ptDevice.getChannel().getChannelName(); 
				deletedDeviceName = sourceDevice.getDeviceName();
				deletedChannelName = sourceDevice.getChannel().getChannelName(); 
				if(deletedDeviceName.equals(deviceName) && deletedChannelName.equals(channelName)){
					ptVect.remove(bwsPt);
					isPointDeleted = true;
				}
			}
			if(isPointDeleted == true)
				this.updateCfgVersion();
		}
	}
}

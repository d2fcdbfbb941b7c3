package com.honeywell.ws.device.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.niagara.DynamicBeanToBComplexMarshaler;
import com.honeywell.niagara.EnumToDynamicBeanConvertor;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.objects.BWsPointValue;
import com.honeywell.ws.common.util.WsTextUtil;
import com.honeywell.ws.device.mgmt.objects.BWsChannelDetails;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.objects.BWsDevLinkStatus;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.objects.BWsLinkablePoint;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroup;
import com.honeywell.ws.device.mgmt.objects.BWsPointGroupInfo;
import com.honeywell.ws.device.mgmt.objects.BWsReplicateDeviceArg;
import com.honeywell.ws.device.mgmt.utils.ActionUtil;
import com.honeywell.ws.device.objects.BWsSensorCalibrationParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.baja.status.BStatus;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Cursor;
import javax.baja.sys.LocalizableException;
import javax.baja.sys.SlotCursor;
import javax.baja.units.BUnit;
import javax.baja.user.BUser;
import javax.baja.util.BTypeSpec;

/**
 * Holds no fields; every conversion method is static, so callers need no instance.
 */
public class DynamicBeanParser
{
	/**
	 * Key of the nested device bean inside point beans and replicate-device argument beans; the
	 * readers and the writers both use it.
	 */
	public static final String DEVICE_BEAN_NAME = "wsDevice";
	/**
	 * Key of the nested channel bean inside device beans; getWsChannel expects to be handed that
	 * sub-bean, not the device bean.
	 */
	public static final String CHANNEL_BEAN_NAME = "wsChannel";
	/**
	 * Key for the unit symbol in point beans, written beside the unit name.
	 */
	public static final String DISPLAY_UNIT_SYMBOL = "displayUnitSymbol";
	/**
	 * Key for the device component's nav ORD string, added only when the details carry a device
	 * reference.
	 */
	public static final String DEVICE_ORD = "deviceOrd";
	/**
	 * Key of the single entry inside the pointValue sub-bean that buildPointValueBean builds.
	 */
	public static final String POINT_VALUE = "value";

	public DynamicBeanParser()
	{
	}
	
	/**
	 * Display name, type and the channel sub-bean are read with no presence check. Name,
	 * addresses, description and application path are copied only when their keys exist, so
	 * missing keys keep the defaults of a new BWsDeviceDetails.
	 */
	public static BWsDeviceDetails getAddDeviceDetails(DynamicBean bean)
	{
		BWsDeviceDetails deviceDetails = new BWsDeviceDetails();
		
		String name = BWsDeviceDetails.deviceName.getName();
		String displayName = BWsDeviceDetails.deviceDisplayName.getName();
		String type = BWsDeviceDetails.deviceType.getName();
		String physicalAddress = BWsDeviceDetails.physicalAddress.getName();
		String logicalAddress = BWsDeviceDetails.logicalAddress.getName();
		
		deviceDetails.setDeviceDisplayName(bean.getString(displayName));
		deviceDetails.setDeviceType(bean.getString(type));
		
		if (bean.hasElement(name))
		{
			String deviceName = bean.getString(name);
			// An empty name is treated like a missing one; for example "deviceName":"" leaves the
			// default name unchanged.
			if (deviceName != null && deviceName.length() > 0)
			{
				deviceDetails.setDeviceName(deviceName);
			}
		}
		
		if (bean.hasElement(physicalAddress))
		{
			deviceDetails.setPhysicalAddress(bean.getString(physicalAddress));
		}
		
		if (bean.hasElement(logicalAddress))
		{
			deviceDetails.setLogicalAddress(bean.getString(logicalAddress));
		}
		
		String description = BWsDeviceDetails.description.getName();
		String pathToApplication = BWsDeviceDetails.pathToApplication.getName();
		
		if (bean.hasElement(description))
		{
			deviceDetails.setDescription(bean.getString(description));
		}
		
		if (bean.hasElement(pathToApplication))
		{
			deviceDetails.setPathToApplication(bean.getString(pathToApplication));
		}
		
		deviceDetails.setChannel(getWsChannel(bean.getDynamicBean(CHANNEL_BEAN_NAME)));
		return deviceDetails;
	}
	
	/**
	 * Reads only name, channel and physical address, all without hasElement checks, so the bean
	 * must carry all three.
	 */
	public static BWsDeviceDetails getMatchDeviceDetails(DynamicBean bean)
	{
		BWsDeviceDetails deviceDetails = new BWsDeviceDetails();
		
		deviceDetails.setDeviceName( bean.getString(
				BWsDeviceDetails.deviceName.getName()) );
		deviceDetails.setChannel(
				getWsChannel( bean.getDynamicBean(CHANNEL_BEAN_NAME) )
			);
		deviceDetails.setPhysicalAddress( 
				bean.getString( BWsDeviceDetails.physicalAddress.getName() ) );
		
		return deviceDetails;
	}
	
	/**
	 * Conflict lookups use the same three fields as matching, so they share one parser.
	 */
	public static BWsDeviceDetails getConflictingDeviceDetails( DynamicBean bean )
	{
		return getMatchDeviceDetails( bean );
	}
	
	/**
	 * The channel name is always read. The type string becomes a BTypeSpec only when present, so
	 * an absent type keeps the BWsChannel default.
	 */
	public static BWsChannel getWsChannel(DynamicBean bean)
	{
		BWsChannel bChannel = new BWsChannel();
		
		String channelName = BWsChannel.channelName.getName();
		String channelType = BWsChannel.channelType.getName();
		
		bChannel.setChannelName( bean.getString(channelName) );
		
		if (bean.hasElement(channelType))
		{
			bChannel.setChannelType(BTypeSpec.make(
					bean.getString(channelType)) );
		}
		return bChannel;
	}
	
	/**
	 * Reuses getWsChannel for name and type, then reads the logical address and resolve flag with
	 * no presence checks.
	 */
	public static BWsChannelDetails getWsChannelDetails(DynamicBean bean)
	{
		BWsChannel wsChannel = getWsChannel(bean);
		BWsChannelDetails wsChannelDetails = new BWsChannelDetails();
		
		wsChannelDetails.setChannelName( wsChannel.getChannelName() );
		wsChannelDetails.setChannelType( wsChannel.getChannelType() );
		
		String logicalAddress = 
			BWsChannelDetails.logicalAddress.getName();
		wsChannelDetails.setLogicalAddress( 
				bean.getString(logicalAddress) );
		
		String resolve = BWsChannelDetails.resolve.getName();
		wsChannelDetails.setResolve( 
				bean.getBoolean( resolve ));
		return wsChannelDetails;
	}
	
	/**
	 * Turns each plain entry into a string facet and skips nested beans. Every value becomes a
	 * BString, so {"min":"0","max":"100"} yields facets min="0" and max="100" as strings, not
	 * numbers.
	 */
	public static BFacets getFacets(DynamicBean bean)
	{
		HashMap<String, BString> map = new HashMap<String, BString>();

		// getNames returns a raw Set, hence the double cast to iterate it as strings.
		for(String facetName : (Set<String>) (Set) bean.getNames())
		{
			if(!bean.isDynamicBean(facetName))
			{
				map.put(facetName, BString.make(bean.getString(facetName)));
			}
		}
		return BFacets.make(map);
	}
	
	/**
	 * Expects the source device under "wsDevice" and count, prefix and suffix at the top level.
	 */
	public static BWsReplicateDeviceArg getReplicateDeviceArg(DynamicBean bean)
	{
		BWsReplicateDeviceArg arg = new BWsReplicateDeviceArg();

		DynamicBean deviceDetails = bean.getDynamicBean( DEVICE_BEAN_NAME );
		
		BWsDeviceDetails details = getAddDeviceDetails(deviceDetails);
		// getAddDeviceDetails skips an empty name; this line sets the name straight from the bean,
		// an empty one included.
		details.setDeviceName( 
				deviceDetails.getString( BWsDeviceDetails.deviceName.getName() ) );
		
		arg.setSrcDevice( details );
		
		String count = BWsReplicateDeviceArg.count.getName();
		String prefix = BWsReplicateDeviceArg.prefix.getName();
		String suffix = BWsReplicateDeviceArg.suffix.getName();
		
		String prefixValue = null;
		String suffixValue = null;
		
		// count must be a decimal integer string: "3" gives 3, while "3.0" or a missing value
		// makes Integer.parseInt throw NumberFormatException.
		arg.setCount( Integer.parseInt( bean.getString(count) ) );
		
		// Absent prefix or suffix keys leave the argument's own defaults.
		if ( bean.hasElement( prefix ) )
		{
			prefixValue = bean.getString( prefix );
			arg.setPrefix( prefixValue );
		}
		if ( bean.hasElement( suffix ) )
		{
			suffixValue = bean.getString( suffix );
			arg.setSuffix( suffixValue );
		}
		
		return arg;
	}
	
	/**
	 * Every top-level entry must be a nested sensor bean. Its key becomes the slot name in the
	 * returned vector, and buildSensorCalibrationValuesBean writes slot names back as keys.
	 */
	public static BVector getSensorCalibrationValues( DynamicBean bean )
	{
		BVector vec = new BVector();
		
		for( String name: (Set<String>) (Set) bean.getNames() )
		{
			DynamicBean sensorBean = bean.getDynamicBean(name);
			
			BWsSensorCalibrationParam calParam = new BWsSensorCalibrationParam();
			
			calParam.setSensorName( 
					sensorBean.getString( 
							BWsSensorCalibrationParam.sensorName.getName()
					)
				);
			
			calParam.setActualValue( 
					sensorBean.getDouble( 
							BWsSensorCalibrationParam.actualValue.getName() 
						) 
					);
			
			calParam.setCalibratedValue( 
					sensorBean.getDouble(
							BWsSensorCalibrationParam.calibratedValue.getName()
						)
					);
			
			calParam.setCalibratedOffset( 
					sensorBean.getDouble(
							BWsSensorCalibrationParam.calibratedOffset.getName()
						)
					);
			
			// Both facet sub-beans go through the same marshaler class that buildFacetsBean uses
			// for the other direction.
			calParam.setSensorValueFacets( 
					new DynamicBeanToBComplexMarshaler().getFacets( 
							sensorBean.getDynamicBean( 
									BWsSensorCalibrationParam.sensorValueFacets.getName()
								)
							)
						);
			
			calParam.setOffsetFacets( 
					new DynamicBeanToBComplexMarshaler().getFacets(
							sensorBean.getDynamicBean(
									BWsSensorCalibrationParam.offsetFacets.getName()
								)
							)
						);
							
			vec.add(name, calParam);
		}
		return vec;
	}
	
	/**
	 * Builds the full point bean first, then adds a sub-bean under the pointValue slot name whose
	 * "value" entry is an enum bean, a string or a rounded double.
	 */
	public static DynamicBean buildPointValueBean(BWsPointValue pointValue)
		throws IOException
	{
		DynamicBean pointBean = buildPointBean(pointValue);
		
		BSimple value = pointValue.getPointValue();
		
		DynamicBean pointValueBean = new DynamicBean();
		
		// Building the value DynamicBean
		if ( value instanceof BEnum )
		{
			BEnum bEnum = (BEnum) value;
			// When the enum's own range has ordinals, the converter's bean is used as is.
			DynamicBean enumValue = 
				EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor( bEnum );
			
			BFacets facets = pointValue.getFacets();
			BEnumRange range;
			// Enum without its own range: take the tags from the point's "range" facet
			if( bEnum.getRange().getOrdinals().length == 0 )
			{
				// Here the point facets must hold a BEnumRange under "range". Each ordinal is
				// added as tag to ordinal; a range {0:off, 1:on} adds off=0 and on=1.
				range = (BEnumRange) facets.get("range");
				int ordinals[] = range.getOrdinals();
				for ( int i = 0; i < ordinals.length; i++ )
				{
					enumValue.add( range.get( ordinals[i] ).getTag(), ordinals[i]);
				} 
			}
			pointValueBean.add(POINT_VALUE, enumValue);
		}
		else if ( value instanceof BString )
		{
			pointValueBean.add(POINT_VALUE, ( (BString) value ).getString());
		}
		else
		{
			// Any other value must be a BDouble, or this cast throws
			// ClassCastException.
			double doubleVal = ( (BDouble) value ).getDouble();
			
			// The rounded value from WsTextUtil.roundDouble is sent, not the raw double.
			pointValueBean.add(POINT_VALUE, WsTextUtil.roundDouble(doubleVal));
		}
		
		pointBean.add(BWsPointValue.pointValue.getName(), pointValueBean);
		
		return pointBean;
	}
	
	/**
	 * Flattens a point into names, encoded type, nested device bean, commandable flag,
	 * classification tag, facets bean, and display unit as both name and symbol. getWsPoint does
	 * not read the type back.
	 */
	public static DynamicBean buildPointBean(BWsPoint point)
		throws IOException
 {
		DynamicBean pointBean = new DynamicBean();
		
		pointBean.add(BWsPoint.pointName.getName(), point.getPointName());
		pointBean.add(BWsPoint.pointDisplayName.getName(), 
				point.getPointDisplayName());
		
		String sType = point.getPointType().encodeToString();
		pointBean.add(BWsPoint.pointType.getName(), sType);
		
		DynamicBean dynamicBean = buildDeviceBean(point.getDevice());
        pointBean.add(DEVICE_BEAN_NAME, dynamicBean );
        
        pointBean.add(BWsPoint.isCommandable.getName(), point.getIsCommandable());
		pointBean.add(BWsPoint.classification.getName(), point.getClassification().getTag());
		pointBean.add( "facets", buildFacetsBean( point.getFacets() ) );
		
		// The unit name is what getWsPoint resolves again through BUnit.getUnit. The symbol
		// written next is for display only.
		pointBean.add(BWsPointValue.pointDisplayUnit.getName(), point.getPointDisplayUnit().getUnitName());
		pointBean.add(DISPLAY_UNIT_SYMBOL, point.getPointDisplayUnit().getSymbol());
		
		return pointBean;
	}
	
	/**
	 * Writes five device fields and nests the channel bean under "wsChannel", the key that
	 * getWsDevice reads.
	 */
	public static DynamicBean buildDeviceBean(BWsDevice device)
	{
		DynamicBean deviceBean = new DynamicBean();
		
		deviceBean.add(BWsDevice.deviceName.getName(), device.getDeviceName());
		deviceBean.add(BWsDevice.deviceDisplayName.getName(), device.getDeviceDisplayName());
		deviceBean.add(BWsDevice.deviceType.getName(), device.getDeviceType());
		deviceBean.add(BWsDevice.deviceMode.getName(), device.getDeviceMode());
		deviceBean.add(BWsDevice.objectName.getName(), device.getObjectName());
		
        deviceBean.add( CHANNEL_BEAN_NAME, buildChannelBean(device.getChannel()) );
		
		return deviceBean;
	}
	
	/**
	 * The channel type is written as the BTypeSpec string form with no context; getWsChannel
	 * parses that string with BTypeSpec.make.
	 */
	public static DynamicBean buildChannelBean(BWsChannel channel)
	{
		DynamicBean channelBean = new DynamicBean();
		
		channelBean.add(BWsChannel.channelName.getName(), channel.getChannelName());
		channelBean.add(BWsChannel.channelDisplayName.getName(), channel.getChannelDisplayName());
		channelBean.add(BWsChannel.channelType.getName(), channel.getChannelType().toString(null));
		
		return channelBean;
	}
	
	/**
	 * A BWsChannelDetails is passed to buildChannelBean, so it is a BWsChannel. Only the logical
	 * address is added; the resolve flag is not written.
	 */
	public static DynamicBean buildChannelDetailsBean(BWsChannelDetails channelDetails)
		throws IOException
	{
		DynamicBean channelBean = buildChannelBean(channelDetails);
         
		channelBean.add(BWsChannelDetails.logicalAddress.getName(), channelDetails.getLogicalAddress());
		
		return channelBean;
	}
	
	/**
	 * Creates a fresh marshaler on each call, so calls share no state.
	 */
	public static DynamicBean buildFacetsBean( BFacets facets )
	{
		DynamicBeanToBComplexMarshaler marshaler = new DynamicBeanToBComplexMarshaler();
		return marshaler.getDynamicBean( facets );
	}
	
	/**
	 * Starts from buildDeviceBean's entries, since the details are a BWsDevice. It then adds
	 * status text, addresses, download time, description, the optional ORD, and the display name
	 * again.
	 */
	public static DynamicBean buildDeviceBeanDetails(BWsDeviceDetails deviceDetails)
	{
		DynamicBean deviceBeanDetails = buildDeviceBean(deviceDetails);
		
		BStatus status = deviceDetails.getStatus();
		// Down, disabled or fault each give "offline"; any other status, such as ok or alarm only,
		// gives "online".
		if ( status.isDown() || status.isDisabled() || status.isFault() )
		{
			deviceBeanDetails.add(
				BWsDeviceDetails.status.getName(), "offline"
			);
		}else
		{
			deviceBeanDetails.add(
					BWsDeviceDetails.status.getName(), "online"
				);
		}

		deviceBeanDetails.add(BWsDeviceDetails.logicalAddress.getName(), 
				deviceDetails.getLogicalAddress());
		deviceBeanDetails.add(BWsDeviceDetails.physicalAddress.getName(), 
				deviceDetails.getPhysicalAddress());
		
		BAbsTime downloadedTime = deviceDetails.getDownloadedOn();
		
		// Both null and BAbsTime.NULL mean the device was never downloaded, which gives "Download
		// Pending".
		if (downloadedTime != null && !downloadedTime.equals(BAbsTime.NULL))
		{
			// These facets reach toString through the BasicContext, so the time is formatted
			// without time zone or milliseconds.
			HashMap<String, BBoolean> facetsMap = new HashMap<String, BBoolean>();
			facetsMap.put( BFacets.SHOW_TIME_ZONE, BBoolean.FALSE );
	        facetsMap.put( BFacets.SHOW_MILLISECONDS, BBoolean.FALSE );
	        BFacets facets = BFacets.make( facetsMap );
	        
	        BUser bUser = new BUser();
	        BasicContext bc = new BasicContext( bUser,  facets);
        
			deviceBeanDetails.add(
				BWsDeviceDetails.downloadedOn.getName(), downloadedTime.toString(bc)
			);
		}
		else
		{
			deviceBeanDetails.add(
					BWsDeviceDetails.downloadedOn.getName(), "Download Pending"
				);
		}
		
		deviceBeanDetails.add(BWsDeviceDetails.description.getName(), 
				deviceDetails.getDescription());
		
		BComponent device = deviceDetails.getDeviceRef(); 
		if ( device != null ){
			deviceBeanDetails.add( DEVICE_ORD, device.getNavOrd().toString() );
		}
		deviceBeanDetails.add(BWsDeviceDetails.deviceDisplayName.getName(), 
				deviceDetails.getDeviceDisplayName());
		
		return deviceBeanDetails;
	}
	
	/**
	 * Every slot must hold a BWsSensorCalibrationParam, or the cast throws ClassCastException.
	 * Each slot name becomes the key of its sensor bean.
	 */
	public static DynamicBean buildSensorCalibrationValuesBean( BVector sensorValues )
	{
		SlotCursor cursor = sensorValues.getSlots();
		
		DynamicBean bean = new DynamicBean();
		
		while ( cursor.next() )
		{
			BWsSensorCalibrationParam param = (BWsSensorCalibrationParam) cursor.get();
			
			DynamicBean sensorBean = new DynamicBean();
			
			sensorBean.add( BWsSensorCalibrationParam.sensorName.getName(), 
					param.getSensorName() );
		
			sensorBean.add( BWsSensorCalibrationParam.actualValue.getName(), 
					param.getActualValue() );
			
			sensorBean.add( BWsSensorCalibrationParam.calibratedValue.getName(), 
					param.getCalibratedValue() );
			
			sensorBean.add( BWsSensorCalibrationParam.calibratedOffset.getName(), 
					param.getCalibratedOffset() );
			
			sensorBean.add( BWsSensorCalibrationParam.sensorValueFacets.getName(), 
					buildFacetsBean( param.getSensorValueFacets() ) );
			
			sensorBean.add( BWsSensorCalibrationParam.offsetFacets.getName(), 
					buildFacetsBean( param.getOffsetFacets() ) );
			
			bean.add( cursor.slot().getName(), sensorBean);
		}
		
		return bean;
	}
	
	/**
	 * Reads names, classification, commandable flag, facets, display unit and nested device. The
	 * pointType entry is ignored, so the returned point keeps its default type.
	 */
	public static BWsPoint getWsPoint(DynamicBean bean)
	{
		BWsPoint point = new BWsPoint();
		
		String name = bean.getString(BWsPoint.pointName.getName());
		String displayName = bean.getString(BWsPoint.pointDisplayName.getName());
		point.setPointName(name);
		point.setPointDisplayName( displayName );

		// The classification is rebuilt from the tag that buildPointBean writes with getTag.
		point.setClassification( BWsPointClassification.make( 
				bean.getString(BWsPoint.classification.getName()  ) ) );
		
		point.setIsCommandable( bean.getBoolean(BWsPoint.isCommandable.getName() ) );
		
		point.setFacets( new DynamicBeanToBComplexMarshaler()
						.getFacets( bean.getDynamicBean(
								BWsPoint.facets.getName()
							) 
						) 
					);
		
		point.setPointDisplayUnit( BUnit.getUnit( 
				bean.getString(BWsPoint.pointDisplayUnit.getName() ) ) );
		
		DynamicBean wsDevice = bean.getDynamicBean(DEVICE_BEAN_NAME);
		
		point.setDevice(getWsDevice(wsDevice));
		
		return point;
	}
	
	/**
	 * Fills the given group in place. It sets the display name from the info sub-bean, then for
	 * each entry under points parses a point, resolves its device, checks the session's privilege
	 * on the device slot path and appends the point.
	 */
	public static void constructWsPointGroup(DynamicBean bean, String sessionId,
											BWsPointGroup bPointGrp) 
	throws LocalizableException
	{
		DynamicBean pointGrpInfoBean = bean.getDynamicBean(
				BWsPointGroup.info.getName() );
        String displayName = pointGrpInfoBean.getString(
        		BWsPointGroupInfo.pointGroupDisplayName.getName() );
        
        bPointGrp.getInfo().setPointGroupDisplayName( displayName );
        
        DynamicBean pointsBean = bean.getDynamicBean(
				BWsPointGroup.points.getName() );
        
        Iterator itrPoints = pointsBean.getNames().iterator();
		
		BVector points = bPointGrp.getPoints();
		
		BWsDeviceManager deviceMgr = BWsDeviceManager.getInstance();
		
		while ( itrPoints.hasNext() )
		{
			String point = itrPoints.next().toString();
			BWsPoint wsPoint = getWsPoint( pointsBean.getDynamicBean(point) );
			BWsDevice device = deviceMgr.resolveDevice( wsPoint.getDevice() );
			// The first point whose device fails the check throws a LocalizableException keyed
			// "Device.No.Privilege" with the device display name. Points appended before it stay
			// in the group's vector.
			if (ActionUtil.hasPrivilege( sessionId, 
					device.getDeviceRef().getSlotPath().toString()) == false)
			{
				String module = BWsDeviceManager.TYPE.getModule().getModuleName();
				Object[] parameters = { device.getDeviceDisplayName() };
				throw new LocalizableException(module, "Device.No.Privilege", 
						parameters);
			}
			// A null slot name lets the vector assign one to each appended point.
			points.add(null, wsPoint );
		}
	}

	/**
	 * The name and the channel sub-bean are required and objectName is optional. Display name,
	 * type and mode, which buildDeviceBean writes, are not read back.
	 */
	public static BWsDevice getWsDevice(DynamicBean wsDevice)
	{
		BWsDevice device = new BWsDevice();
				
		device.setDeviceName( wsDevice.getString(
				BWsDevice.deviceName.getName() ) );
		if ( wsDevice.hasElement(BWsDevice.objectName.getName()) )
		{
			device.setObjectName(wsDevice.getString(
					BWsDevice.objectName.getName() ));
		}
        device.setChannel( getWsChannel(wsDevice.getDynamicBean( CHANNEL_BEAN_NAME )) );
		
		return device;
	}
	
	/**
	 * Both ends are parsed by getWsDevice and both point names are stored as BString. Status is
	 * rebuilt from its tag and facets through getFacets only when present, so every facet value
	 * returns as a string.
	 */
	public static BWsDevLink getWsDevLink(DynamicBean devLink)
	{
		BWsDevLink wsDevLink = new BWsDevLink();
		
		System.out.println(devLink.getStringDump(""));
		DynamicBean srcDev = devLink.getDynamicBean(BWsDevLink.srcDevice.getName());
		DynamicBean targetDev = devLink.getDynamicBean(BWsDevLink.targetDevice.getName());
		BWsDevice srcWsDev = getWsDevice(srcDev);
		BWsDevice targetWsDev = getWsDevice(targetDev);
		
		wsDevLink.set(BWsDevLink.srcDevice, srcWsDev);
		wsDevLink.set(BWsDevLink.targetDevice, targetWsDev);
		
		wsDevLink.set(BWsDevLink.srcPoint, BString.make(devLink.getString(BWsDevLink.srcPoint.getName())));
		wsDevLink.set(BWsDevLink.targetPoint, BString.make(devLink.getString(BWsDevLink.targetPoint.getName())));
		if ( devLink.hasElement(BWsDevLink.status.getName()) )
		{
			wsDevLink.set(BWsDevLink.status, BWsDevLinkStatus.make(
					devLink.getString(BWsDevLink.status.getName()))
				);
		}
		
        if ( devLink.hasElement( BWsDevLink.facets.getName() ) )
        {
            DynamicBean b = devLink.getDynamicBean( BWsDevLink.facets.getName() );
            // get the facets DynamicBean
            wsDevLink.set(BWsDevLink.facets, getFacets(b));
        }
        
		return wsDevLink;
	}
	
	/**
	 * Keys are "link0", "link1" and so on in slot order, and each slot must hold a BWsDevLink. The
	 * keys carry no link identity.
	 */
	public static DynamicBean buildWsDevLinks(BVector links){
		DynamicBean linksBean = new DynamicBean();
		
		Cursor c = links.getSlots();
		BWsDevLink link ;
		
		int i=0;
		while(c.next()){
			link = (BWsDevLink)c.get();
			linksBean.add("link"+i, buildWsDeviceLink(link));
			i++;
		}
				
		return linksBean;
	}
	
	/**
	 * Writes both device beans, both point names, the status tag, and a flat facets bean of string
	 * values that getWsDevLink's getFacets can read back.
	 */
	public static DynamicBean buildWsDeviceLink(BWsDevLink link) {
		DynamicBean linkBean = new DynamicBean();
		
		DynamicBean srcDevBean = buildDeviceBean(link.getSrcDevice());
        linkBean.add(BWsDevLink.srcDevice.getName(), srcDevBean);

        
        DynamicBean targetDevBean = buildDeviceBean(link.getTargetDevice());
        linkBean.add(BWsDevLink.targetDevice.getName(), targetDevBean);
        
        linkBean.add(BWsDevLink.srcPoint.getName(), link.getSrcPoint());
        linkBean.add(BWsDevLink.targetPoint.getName(), link.getTargetPoint());
        linkBean.add(BWsDevLink.status.getName(), link.getStatus().getTag());
        
        DynamicBean facetsBean = new DynamicBean();
        
        String[] facetNames = link.getFacets().list();
        // list() is checked for null before use; each facet is written in its string form through
        // gets with a null default.
        for(int i=0; facetNames != null && i<facetNames.length; i++){
        	facetsBean.add(facetNames[i], link.getFacets().gets(facetNames[i], null));
        }
        linkBean.add(BWsDevLink.facets.getName(), facetsBean);
        
		return linkBean;
	}
	
	/**
	 * Keys are "pt0", "pt1" and so on in slot order, and each slot must hold a BWsLinkablePoint.
	 */
	public static DynamicBean buildWsLinkablePoints(BVector points)
	{
		DynamicBean pointsBean = new DynamicBean();
		
		Cursor c = points.getSlots();
		BWsLinkablePoint point ;
		
		int i=0;
		while(c.next()){
			point = (BWsLinkablePoint)c.get();
			pointsBean.add("pt"+i, buildWsLinkablePoint(point));
			i++;
		}
		return pointsBean;
	}
	
	/**
	 * Only the point name and display name are written, without device or value.
	 */
	public static DynamicBean buildWsLinkablePoint(BWsLinkablePoint point)
	{
		DynamicBean pointBean= new DynamicBean();
		
		pointBean.add(BWsLinkablePoint.pointName.getName(), point.getPointName());
		pointBean.add(BWsLinkablePoint.pointDisplayName.getName(), point.getPointDisplayName());
		
		
		return pointBean;
		
	}
}

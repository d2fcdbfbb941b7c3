/*
 * Converts between DynamicBean key-value trees and the alarm management objects: alarm
 * configurations, acknowledge and replicate arguments, email recipients, UUID lists, facets,
 * configuration summaries and alarm records. Bean-to-object methods read keys named after the
 * target's slot names, mostly with fallbacks, and fill a freshly constructed object.
 * Object-to-bean methods write flat beans, and list converters nest one bean per element under the
 * index keys "0", "1" and so on. The three static Class fields are shared, lazily filled caches
 * that loadClass resolves on first use. beanToWsAlarmCfg also asks BWsDeviceManager for the live
 * point, so the identity fields must be set before the off-normal algorithm is built.
 */
package com.honeywell.ws.alarms.mgmt.actions.util;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.niagara.EnumToDynamicBeanConvertor;
import com.honeywell.ws.alarms.mgmt.objects.BAlarmPriorityBits;
import com.honeywell.ws.alarms.mgmt.objects.BEmailAlarmRecords;
import com.honeywell.ws.alarms.mgmt.objects.BWsAckAlarmsArg;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfg;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfgSummary;
import com.honeywell.ws.alarms.mgmt.objects.BWsAlarmRecordList;
import com.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;
import com.honeywell.ws.alarms.mgmt.objects.BWsReplicateAlarmCfgArg;
import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.objects.BWsPoint;
import com.honeywell.ws.common.objects.BWsPointClassification;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.ext.BOffnormalAlgorithm;
import javax.baja.alarm.ext.offnormal.BBooleanChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BEnumChangeOfStateAlgorithm;
import javax.baja.alarm.ext.offnormal.BOutOfRangeAlgorithm;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.email.BEmailAddress;
import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.units.BUnit;
import javax.baja.util.BTypeSpec;
import javax.baja.util.BUuid;

/**
 * ObjectConvertor provides methods to convert to and from
 * DynamicBeans.
 */
public class ObjectConvertor
{
    /**
     * Each of the three Class fields stays null until its converter first runs. After that it
     * holds the element class passed to BVector.getChildren. cfgSummaryClass is filled by
     * cfgSummaryToBean.
     */
    static Class cfgSummaryClass;
    /**
     * Filled by recordsToBean with the BAlarmRecord element class.
     */
    static Class alarmRecordClass;
    /**
     * Filled by emailRecipientSummaryToBean with the BWsEmailAddress element class.
     */
    static Class emailAddressClass;

/**
 * @param dynamicBean dynamic bean containg the ack alarm argument
 * @return the ack alarm argument
 */
public static BWsAckAlarmsArg beanToAckAlarmsArg(DynamicBean dynamicBean)
{
    // userId and the uuids sub-bean are read without fallbacks. The uuids entry is expected to be
    // a nested bean of UUID strings.
    BWsAckAlarmsArg arg = new BWsAckAlarmsArg();
    arg.setUserId(dynamicBean.getString(BWsAckAlarmsArg.userId.getName()));
    DynamicBean uuidBean = dynamicBean.getDynamicBean(BWsAckAlarmsArg.uuids.getName());
    for (String key : (Set<String>) uuidBean.getNames()) 
    {
        // Nested beans inside uuids are skipped, so only scalar entries reach BUuid.make. Each
        // UUID is added under a null name rather than its bean key.
        if (uuidBean.isDynamicBean(key) == true) continue;
        arg.getUuids().add(null, BUuid.make(uuidBean.getString(key)));
    }
    return arg;
}
    
/**
 * @param bean dynamic bean that contains the alarm configuration user input
 * and is also used to retrieve user defined configuration information
 * @return a filled in BWsAlarmCfg with values from the dynamicBean
 */
public static BWsAlarmCfg beanToWsAlarmCfg(DynamicBean bean)
{
    // A fresh configuration supplies its own current values as the fallback for every key missing
    // from the bean.
    BWsAlarmCfg wsAlarmCfg = new BWsAlarmCfg();
    wsAlarmCfg.setAlarmName(bean.getString(BWsAlarmCfg.alarmName.getName(), wsAlarmCfg.getAlarmName()));
    wsAlarmCfg.setAlarmDisplayName(bean.getString(BWsAlarmCfg.alarmDisplayName.getName(), wsAlarmCfg.getAlarmDisplayName()));
    wsAlarmCfg.setOldExtOrd(bean.getString(BWsAlarmCfg.oldExtOrd.getName(), wsAlarmCfg.getOldExtOrd()));
    wsAlarmCfg.setPriority(bean.getInt(BWsAlarmCfg.priority.getName(), wsAlarmCfg.getPriority()));
    wsAlarmCfg.setIsEnabled(bean.getBoolean(BWsAlarmCfg.isEnabled.getName(), wsAlarmCfg.getIsEnabled()));
    wsAlarmCfg.setIsUserDefined(bean.getBoolean(BWsAlarmCfg.isUserDefined.getName(),wsAlarmCfg.getIsUserDefined()));
    wsAlarmCfg.setDescription(bean.getString(BWsAlarmCfg.description.getName(),wsAlarmCfg.getDescription()));
    // classification, else pointClassification, as the validator reads them.
    wsAlarmCfg.getAlarmPoint().setClassification(BWsPointClassification.make(bean.getString(BWsPoint.classification.getName(), bean.getString("pointClassification"))));
    wsAlarmCfg.getAlarmPoint().setPointName(bean.getString(BWsPoint.pointName.getName(), wsAlarmCfg.getAlarmPoint().getPointName()));
    // The missing-key fallback is the numeric point type string, the same fallback used for key
    // below. A bean without pointType therefore gets the out-of-range algorithm.
    wsAlarmCfg.getAlarmPoint().setPointType(BTypeSpec.make(bean.getString(BWsPoint.pointType.getName(), BNumericPoint.TYPE.toString())));
    wsAlarmCfg.getAlarmPoint().getDevice().setDeviceName(bean.getString(BWsDevice.deviceName.getName(),
                                                                        wsAlarmCfg.getAlarmPoint().getDevice().getDeviceName()));
    wsAlarmCfg.getAlarmPoint().getDevice().setObjectName(bean.getString(BWsDevice.objectName.getName(),
                                                                        wsAlarmCfg.getAlarmPoint().getDevice().getObjectName()));
    wsAlarmCfg.getAlarmPoint().getDevice().getChannel().setChannelName(bean.getString(BWsChannel.channelName.getName(),
                                                                                      wsAlarmCfg.getAlarmPoint().getDevice().getChannel().getChannelName()));
    // Resolution uses the point name, device, object and channel set just above, so it must follow
    // them. The resolved point supplies the units facet for numeric points and the enum range for
    // enum points.
    BWsPoint point = BWsDeviceManager.getInstance().resolvePoint(wsAlarmCfg.getAlarmPoint());
    String key = bean.getString(BWsPoint.pointType.getName(), BNumericPoint.TYPE.toString());
    BOffnormalAlgorithm alg = null;
    if(key != null)
    {
        // Numeric and numeric writable types share one branch because both are alarmed by high and
        // low limits.
        if(BNumericPoint.TYPE.toString().equals(key) || BNumericWritable.TYPE.toString().equals(key))
        {
            BOutOfRangeAlgorithm rangeAlg = new BOutOfRangeAlgorithm();
            // A point without a units facet yields BUnit.DEFAULT. Missing limits default to 0.0.
            BUnit units = (BUnit)point.getFacets().get(BFacets.UNITS, BUnit.DEFAULT);
            double highLimit = bean.getDouble(BOutOfRangeAlgorithm.highLimit.getName(), 0.0);
            double lowLimit = bean.getDouble(BOutOfRangeAlgorithm.lowLimit.getName(), 0.0);
            if(units != null)
            {
                // The limits arrive in display units and are stored in the point's native unit.
                // wsAlarmCfgToBean reverses this with getDisplayValue.
                highLimit = UnitConversion.getNativeValue(highLimit, units); 
                lowLimit = UnitConversion.getNativeValue(lowLimit, units); 
            }
            rangeAlg.setHighLimit(highLimit);
            rangeAlg.setLowLimit(lowLimit);
            // Both limits are always enabled, so a missing limit acts as a live limit of 0.0
            // rather than being switched off.
            rangeAlg.getLimitEnable().setHighLimitEnable(true);
            rangeAlg.getLimitEnable().setLowLimitEnable(true);
            alg = rangeAlg;
            
            
        } else if (BEnumPoint.TYPE.toString().equals(key) || BEnumWritable.TYPE.toString().equals(key))
        {
            BEnumChangeOfStateAlgorithm stateAlg = new BEnumChangeOfStateAlgorithm();
            
            // The pointRef is cast to BEnumPoint for enum writables as well. The range comes from
            // the point's current enum value.
            BEnumRange range = ((BEnumPoint)point.getPointRef()).getEnum().getRange();
            // The alarmValues sub-bean is turned back into an enum, and only its tag is kept. The
            // ordinal is taken from the point's own range.
            String tag = 
              EnumToDynamicBeanConvertor.dynamicBeanToEnumConvertor(bean.getDynamicBean(
                        BEnumChangeOfStateAlgorithm.alarmValues.getName())).getTag();
            // The stored alarm range holds exactly one ordinal and tag pair. For example, tag
            // "alarm" at ordinal 2 in the point's range gives the range {2:"alarm"}.
            int ordinal = range.tagToOrdinal(tag);
            stateAlg.setAlarmValues(BEnumRange.make(new int[]{ordinal}, new String[]{tag}));
            
            alg = stateAlg;
            
        } else if(BBooleanPoint.TYPE.toString().equals(key) || BBooleanWritable.TYPE.toString().equals(key))
        {
            BBooleanChangeOfStateAlgorithm boolAlg = new BBooleanChangeOfStateAlgorithm();
            // The boolean alarmValue is read with no fallback.
            boolAlg.setAlarmValue(bean.getBoolean(BBooleanChangeOfStateAlgorithm.alarmValue.getName()));
            alg = boolAlg;
        }
        // A pointType matching none of the three branches leaves alg null, and that null is what
        // gets set.
        wsAlarmCfg.setOffnormalAlgorithm(alg);
    }
    return wsAlarmCfg;
}

/**
 * Builds a flat bean of a configuration for display, the reverse of beanToWsAlarmCfg. Limits are
 * converted to display units and the enum alarm value is expanded into a nested enum bean.
 */
public static DynamicBean wsAlarmCfgToBean(BWsAlarmCfg wsAlarmCfg)
{
    DynamicBean bean = new DynamicBean();
    bean.add(BWsAlarmCfg.alarmName.getName(), wsAlarmCfg.getAlarmName());
    bean.add(BWsAlarmCfg.alarmDisplayName.getName(), wsAlarmCfg.getAlarmDisplayName());
    bean.add(BWsAlarmCfg.oldExtOrd.getName(), wsAlarmCfg.getOldExtOrd());
    bean.add(BWsAlarmCfg.description.getName(), wsAlarmCfg.getDescription());
    bean.add(BWsAlarmCfg.isEnabled.getName(), wsAlarmCfg.getIsEnabled());
    bean.add(BWsAlarmCfg.isUserDefined.getName(), wsAlarmCfg.getIsUserDefined());
    bean.add(BWsAlarmCfg.priority.getName(), wsAlarmCfg.getPriority());
    bean.add(BWsPoint.pointName.getName(), wsAlarmCfg.getAlarmPoint().getPointName());
    bean.add(BWsPoint.pointDisplayName.getName(), wsAlarmCfg.getAlarmPoint().getPointDisplayName());
    // The point type is written as its type info string, which beanToWsAlarmCfg later compares
    // against the point TYPE strings.
    bean.add(BWsPoint.pointType.getName(), wsAlarmCfg.getAlarmPoint().getPointType().getTypeInfo().toString());
    bean.add(BWsPoint.classification.getName(), wsAlarmCfg.getAlarmPoint().getClassification().getTag());
    bean.add(BWsDevice.deviceName.getName(), wsAlarmCfg.getAlarmPoint().getDevice().getDeviceName());
    bean.add(BWsDevice.deviceDisplayName.getName(), wsAlarmCfg.getAlarmPoint().getDevice().getDeviceDisplayName());
    bean.add(BWsDevice.objectName.getName(), wsAlarmCfg.getAlarmPoint().getDevice().getObjectName());
    bean.add(BWsChannel.channelName.getName(), wsAlarmCfg.getAlarmPoint().getDevice().getChannel().getChannelName());
    bean.add(BWsChannel.channelDisplayName.getName(), wsAlarmCfg.getAlarmPoint().getDevice().getChannel().getChannelDisplayName());
    // An instance of the point type is created so that instanceof matches subclasses too.
    // beanToWsAlarmCfg instead compares exact type strings.
    BObject obj = wsAlarmCfg.getAlarmPoint().getPointType().getInstance();
    if(obj instanceof BNumericPoint || obj instanceof BNumericWritable)
    {
        // Units come from the stored alarm point's facets here, not from a resolved point. The
        // unit symbol added is that of the display unit.
        BUnit units = (BUnit)(wsAlarmCfg.getAlarmPoint().getFacets().get("units", BUnit.DEFAULT));
        if(units != null)
        {
            bean.add("units", UnitConversion.getDisplayUnit(units).getSymbol());
        }
        // The casts in each branch rely on the algorithm matching the point kind, as
        // beanToWsAlarmCfg builds it.
        BOutOfRangeAlgorithm algorithm = (BOutOfRangeAlgorithm)wsAlarmCfg.getOffnormalAlgorithm();
        double highLimit = algorithm.getHighLimit();
        double lowLimit = algorithm.getLowLimit();
        // Converts native-unit limits back into the display units the user entered, undoing
        // beanToWsAlarmCfg.
        highLimit = UnitConversion.getDisplayValue(highLimit, units);
        lowLimit = UnitConversion.getDisplayValue(lowLimit, units);
        bean.add(BOutOfRangeAlgorithm.highLimit.getName(), highLimit);
        bean.add(BOutOfRangeAlgorithm.lowLimit.getName(), lowLimit);
    } else if (obj instanceof BEnumPoint || obj instanceof BEnumWritable)
    {
        BEnumChangeOfStateAlgorithm algorithm = (BEnumChangeOfStateAlgorithm)wsAlarmCfg.getOffnormalAlgorithm();

        // Only the first ordinal is read, matching the single-entry range that beanToWsAlarmCfg
        // stores. For the range {2:"alarm"}, pos is 2, and get(2) yields the tag "alarm".
        int pos = algorithm.getAlarmValues().getOrdinals()[0];
        BEnumRange range = (BEnumRange)wsAlarmCfg.getAlarmPoint().getFacets().get("range");
        String tag = algorithm.getAlarmValues().get(pos).getTag();
        // The tag is looked up in the point's "range" facet, so the nested bean carries the
        // point's own enum for that tag.
        BEnum bEnum = range.get(tag);
        DynamicBean enumBean = EnumToDynamicBeanConvertor.enumToDynamicBeanConvertor(bEnum);
        bean.add(BEnumChangeOfStateAlgorithm.alarmValues.getName(), enumBean);
        
    } else if (obj instanceof BBooleanPoint || obj instanceof BBooleanWritable)
    {
        BBooleanChangeOfStateAlgorithm algorithm = (BBooleanChangeOfStateAlgorithm)wsAlarmCfg.getOffnormalAlgorithm();
        bean.add(BBooleanChangeOfStateAlgorithm.alarmValue.getName(), algorithm.getAlarmValue());
    }
    return bean;
}

/**
 * @param bean    dynamic bean containing wsEmailAddress
 * @return the converted wsEmail BWsEmailAddress
 */
public static BWsEmailAddress beanToWsEmailAddress(DynamicBean bean)
{
    // isInternal defaults to false and priorities to EMPTY_BITS, read as an int bitmask. The
    // literal keys "personalName" and "emailAddress" are the ones written by
    // emailRecipientSummaryToBean.
    BWsEmailAddress wsEmail = new BWsEmailAddress();
    wsEmail.setIsInternal(bean.getBoolean(BWsEmailAddress.isInternal.getName(), false));
    wsEmail.setPriorities(new BAlarmPriorityBits(bean.getInt(BWsEmailAddress.priorities.getName(), BAlarmPriorityBits.EMPTY_BITS)));
    String personalName = bean.getString("personalName");  
    BEmailAddress email = BEmailAddress.make(bean.getString("emailAddress"), personalName);
    wsEmail.setEmailAddress(email);
    return wsEmail;
}

/**
 * @param uuidBean    dynamic bean containing uuids
 * @return the converted uuids
 */
public static BVector beanToUuids(DynamicBean uuidBean)
{
    // Works like the UUID loop in beanToAckAlarmsArg. Nested beans are skipped and each scalar
    // string becomes a BUuid added under a null name.
    BVector uuids = new BVector();
    for (String key : (Set<String>) uuidBean.getNames()) 
    {
        if (uuidBean.isDynamicBean(key) == true) continue;
        uuids.add(null, BUuid.make(uuidBean.getString(key)));
    }
    return uuids;
}

/**
 * Convert a DynanicBean to BFacets 
 * @param bean Dynamic bean to convert to BFacets
 * @return converted BFacets
 */
public static BFacets beanToBFacets(DynamicBean bean)
{
    // Every scalar entry becomes a BString facet, so numbers or booleans in the bean come out as
    // string facets. Nested beans are dropped.
    Map facetMap = new HashMap();
    for (String key : (Set<String>) bean.getNames()) 
    {
        if (bean.isDynamicBean(key) == true) continue;
        facetMap.put(key, BString.make(bean.getString(key)));
    }

    return BFacets.make(facetMap);
}

/**
 * Turns a vector of alarm configuration summaries into a bean of summary beans keyed by position.
 */
public static DynamicBean cfgSummaryToBean(BVector summarys)
{
    DynamicBean summaryBean = new DynamicBean();
    DynamicBean dBean = null;
    if(cfgSummaryClass == null)
    {
        // With wantArray false, the array descriptor resolves to the BWsAlarmCfgSummary element
        // class, which is then cached.
        cfgSummaryClass = loadClass("[Lcom.honeywell.ws.alarms.mgmt.objects.BWsAlarmCfgSummary;", false);
    }
    // Only children of the cached class are returned, so other children are ignored. The index
    // keys count matching children only and stay contiguous.
    Object obj[] = summarys.getChildren(cfgSummaryClass);
    int l = obj.length;
    for(int i = 0; i < l; i++)
    {
        BWsAlarmCfgSummary summary = (BWsAlarmCfgSummary)obj[i];
        dBean = new DynamicBean();
        dBean.add(BWsAlarmCfgSummary.alarmName.getName(), summary.getAlarmName());
        dBean.add(BWsAlarmCfgSummary.alarmDisplayName.getName(), summary.getAlarmDisplayName());
        dBean.add(BWsAlarmCfgSummary.channelName.getName(), summary.getChannelName());
        dBean.add(BWsAlarmCfgSummary.channelDisplayName.getName(), summary.getChannelDisplayName());
        dBean.add(BWsAlarmCfgSummary.deviceName.getName(), summary.getDeviceName());
        dBean.add(BWsAlarmCfgSummary.deviceType.getName(), summary.getDeviceType());
        dBean.add(BWsAlarmCfgSummary.deviceDisplayName.getName(), summary.getDeviceDisplayName());
        dBean.add(BWsAlarmCfgSummary.objectName.getName(), summary.getObjectName());
        dBean.add(BWsAlarmCfgSummary.pointName.getName(), summary.getPointName());
        dBean.add(BWsAlarmCfgSummary.pointDisplayName.getName(), summary.getPointDisplayName());
        // The classification is written as its tag string. beanToCfgSummary turns it back with
        // BWsPointClassification.make.
        dBean.add(BWsAlarmCfgSummary.pointClassification.getName(), summary.getPointClassification().getTag());
        dBean.add(BWsAlarmCfgSummary.priority.getName(), summary.getPriority());
        dBean.add(BWsAlarmCfgSummary.isEnabled.getName(), summary.getIsEnabled());
        dBean.add(BWsAlarmCfgSummary.isUserDefined.getName(), summary.getIsUserDefined());
        // The loop index becomes the key, so the third summary is stored under "2".
        summaryBean.add(i + "", dBean);
    }
    return summaryBean;
}


/**
 * @param emailRecipientSummaries vector of BWsEmailAddress recipients
 * @return a dynamic bean holding the wsEmail recipients
 */
public static DynamicBean emailRecipientSummaryToBean(BVector emailRecipientSummaries)
{
    // Same layout as cfgSummaryToBean: one nested bean per BWsEmailAddress child, keyed "0", "1"
    // and so on.
    DynamicBean recipientBean = new DynamicBean();
    DynamicBean dBean = null;
    if(emailAddressClass == null)
    {
        emailAddressClass = loadClass("[Lcom.honeywell.ws.alarms.mgmt.objects.BWsEmailAddress;", false);
    }
    Object obj[] = emailRecipientSummaries.getChildren(emailAddressClass);
    int l = obj.length;
    for(int i = 0; i < l; i++)
    {
        BWsEmailAddress email = (BWsEmailAddress)obj[i];
        dBean = new DynamicBean();
        // These keys match the ones beanToWsEmailAddress reads. priorities is written as its int
        // value so it can be rebuilt into BAlarmPriorityBits.
        dBean.add("personalName", email.getEmailAddress().getPersonal());
        dBean.add("emailAddress", email.getEmailAddress().getAddress());
        dBean.add(BWsEmailAddress.isInternal.getName(), email.getIsInternal());
        dBean.add(BWsEmailAddress.priorities.getName(), email.getPriorities().getIntValue());
        recipientBean.add(i + "", dBean);
    }
    return recipientBean;
}

/**
 * @param records the alarm record list to convert
 * @return a bean containing the total record count and the converted records
 */
public static DynamicBean recordsToBean(BWsAlarmRecordList records)
{
    Log log = Log.getLog("wsAlarmsMgmt");
    
    DynamicBean list = new DynamicBean();

    BVector v = records.getRecords();
    
    if (alarmRecordClass == null)
        alarmRecordClass = loadClass("[Ljavax.baja.alarm.BAlarmRecord;", false);
    
    // The record class is cached on first use. Only BAlarmRecord children of the page vector are
    // converted.
    Object[] alarmRecords = v.getChildren(alarmRecordClass);
    int numberOfRecords = alarmRecords.length;

    for (int i = 0; i < numberOfRecords; i++)
    {
        BAlarmRecord ar = (BAlarmRecord)alarmRecords[i];
        
        DynamicBean item = new DynamicBean();

        BFacets alarmData = ar.getAlarmData();
        
        // Names and display names come from the record's alarm data facets. The alarm names fall
        // back to "Unknown", and the other fields fall back to an empty string.
        String alarmDisplayName = ar.getAlarmData().gets("alarmDisplayName", "Unknown");
        String deviceDisplayName = ar.getAlarmData().gets("deviceDisplayName", "");
        String objectDisplayName = ar.getAlarmData().gets("objectDisplayName", "");
        String channelDisplayName = ar.getAlarmData().gets("channelDisplayName", "");
        String pointDisplayName = ar.getAlarmData().gets("pointDisplayName", "");
        String alarmName = ar.getAlarmData().gets("alarmName", "Unknown");
        String deviceName = ar.getAlarmData().gets("deviceName", "");
        String objectName = ar.getAlarmData().gets("objectName", "");
        String channelName = ar.getAlarmData().gets("channelName", "");
        String pointName = ar.getAlarmData().gets("pointName", "");
        
        // If the UUID cannot be encoded, the error is logged and the item simply has no uuid key.
        // The remaining records are still converted.
        try
        {
            item.add("uuid", ar.getUuid().encodeToString());
        }
        catch (IOException ex)
        {
            log.error(ex.getMessage());
            log.trace(ex.getMessage(), ex);
        }
        item.add("alarmName", alarmName);
        item.add("deviceName", deviceName);
        item.add("objectName", objectName);
        item.add("channelName", channelName);
        item.add("pointName", pointName);
        item.add("alarmDisplayName", alarmDisplayName);
        item.add("deviceDisplayName", deviceDisplayName);
        item.add("objectDisplayName", objectDisplayName);
        item.add("channelDisplayName", channelDisplayName);
        item.add("pointDisplayName", pointDisplayName);
        // The facet msgText is published as messageText. A missing isUserDefined facet is reported
        // as the string "True".
        item.add("messageText", alarmData.gets("msgText", ""));
        item.add("isUserDefined", alarmData.gets("isUserDefined", "True"));                       
        item.add("priority", ar.getPriority());
        item.add("sourceName", alarmData.gets("sourceName", ""));
        // The key name occuranceTime is kept exactly as written.
        item.add("occuranceTime", formatTimeStamp(ar.getTimestamp()));
        
        // rtn holds the return-to-normal time only for records that are back to normal. Otherwise
        // it is empty.
        if (ar.isNormal())
            item.add("rtn", formatTimeStamp(ar.getNormalTime()));
        else
            item.add("rtn", "");
        
        item.add("ackState", ar.getAckState().getTag());

        // Unacknowledged records still get empty ackTime and ackBy values, so every item carries
        // the same set of keys.
        if (ar.isAcknowledged())
        {
            item.add("ackTime", formatTimeStamp(ar.getAckTime()));
            item.add("ackBy", ar.getUser());
        }
        else
        {
            item.add("ackTime", "");
            item.add("ackBy", "");
        }

        list.add(i + "", item);
    }

    DynamicBean resultBean = new DynamicBean();
    // The total count is copied from the list object rather than counted here, so it can exceed
    // the number of items in this page.
    resultBean.add(BWsAlarmRecordList.totalRecordCount.getName(), records.getTotalRecordCount());
    resultBean.add(BWsAlarmRecordList.records.getName(), list);

    return resultBean;
}



/**
 * Formats the alarm record timestamp
 * @return a formatted timestamp for an alarm record
 */
private static final String formatTimeStamp(BAbsTime timeStamp)
{
    // Builds seven comma-separated fields: year, month ordinal, day, hour, minute, second and time
    // zone offset. The month ordinal counts January as 0.
    String timeString = "";

    timeString = timeString + timeStamp.getYear() + ',';
    timeString = timeString + timeStamp.getMonth().getOrdinal() + ',';
    timeString = timeString + timeStamp.getDay() + ',';
    timeString = timeString + timeStamp.getHour() + ',';
    timeString = timeString + timeStamp.getMinute() + ',';
    timeString = timeString + timeStamp.getSecond() + ',';
    timeString = timeString + timeStamp.getTimeZoneOffset();

    return timeString;
}


/**
 * Creates a replicate config arg from the dynamic bean 
 * @param   bean contains the arg info
 * @return the filled in replicate config argument
 */
public static BWsReplicateAlarmCfgArg beanToReplicateCfgArg(DynamicBean bean)
{
    // Every field of the replicate argument falls back to an empty string. Classification is taken
    // only from the classification key.
    BWsReplicateAlarmCfgArg arg = new BWsReplicateAlarmCfgArg();
    arg.setAlarmName(bean.getString(BWsReplicateAlarmCfgArg.alarmName.getName(), ""));
    arg.setPrefix(bean.getString(BWsReplicateAlarmCfgArg.prefix.getName(), ""));
    arg.setSuffix(bean.getString(BWsReplicateAlarmCfgArg.suffix.getName(), ""));
    arg.getAlarmPoint().setPointName(bean.getString(BWsPoint.pointName.getName(), ""));
    arg.getAlarmPoint().setClassification(
      (BWsPointClassification.make(bean.getString(BWsPoint.classification.getName(), ""))));
    arg.getAlarmPoint().getDevice().setDeviceName(bean.getString(BWsDevice.deviceName.getName(), ""));
    arg.getAlarmPoint().getDevice().setObjectName(bean.getString(BWsDevice.objectName.getName(), ""));
    arg.getAlarmPoint().getDevice().getChannel().setChannelName(bean.getString(BWsChannel.channelName.getName(), ""));
    // A missing devices entry becomes an empty bean, so the loop adds no devices.
    DynamicBean deviceBean = bean.getDynamicBean(BWsReplicateAlarmCfgArg.devices.getName(), new DynamicBean());
    for (String key : (Set<String>) deviceBean.getNames()) 
    {
        // Entries for which getDynamicBean returns null are skipped. Each remaining entry becomes
        // a new target device with its own channel.
        DynamicBean dBean = deviceBean.getDynamicBean(key);
        if(dBean == null) continue;
        BWsDevice device = new BWsDevice();
        device.setDeviceName(dBean.getString(BWsDevice.deviceName.getName(), ""));
        device.setObjectName(dBean.getString(BWsDevice.objectName.getName(), ""));
        device.getChannel().setChannelName(dBean.getString(BWsChannel.channelName.getName(), ""));
        arg.getDevices().add(null, device);
    }
    
    return arg;
}

/**
 * Creates a BWsAlarmCfgSummary from the dynamic bean 
 * @param   bean contains the cfgSummary info
 * @return   alarm config summary
 */
public static BWsAlarmCfgSummary beanToCfgSummary(DynamicBean bean)
{
    // Unlike beanToWsAlarmCfg, classification is checked first, then pointClassification, then an
    // empty string. isEnabled falls back to the new summary's default.
    BWsAlarmCfgSummary summary = new BWsAlarmCfgSummary();
    summary.setAlarmName(bean.getString(BWsAlarmCfgSummary.alarmName.getName(), ""));
    summary.setChannelName(bean.getString(BWsAlarmCfgSummary.channelName.getName(), ""));
    summary.setDeviceName(bean.getString(BWsAlarmCfgSummary.deviceName.getName(), ""));
    summary.setObjectName(bean.getString(BWsAlarmCfgSummary.objectName.getName(), ""));
    summary.setPointName(bean.getString(BWsAlarmCfgSummary.pointName.getName(), ""));
    summary.setPointClassification(BWsPointClassification.make(
               bean.getString("classification", bean.getString(BWsAlarmCfgSummary.pointClassification.getName(), ""))));
    summary.setIsEnabled(bean.getBoolean(BWsAlarmCfgSummary.isEnabled.getName(), summary.getIsEnabled()));
    return summary;
}



/**
 * @param   bean contains the email address list and alarm record uuids
 * @return   alarm record uuids and email list
 */
public static BEmailAlarmRecords beanToEmailAlarmRecords(DynamicBean bean)
{
    // The address list is kept as one raw string, with no fallback.
    BEmailAlarmRecords emailAlarmRecords = new BEmailAlarmRecords();
    emailAlarmRecords.setEmailAddressList(bean.getString(BEmailAlarmRecords.emailAddressList.getName()));
    DynamicBean uuidBean = bean.getDynamicBean(BEmailAlarmRecords.alarmRecordUuids.getName());
    for (String key : (Set<String>) uuidBean.getNames()) 
    {
       // Each UUID is added under its original bean key, so the record vector's slot names follow
       // the caller's keys.
       emailAlarmRecords.getAlarmRecordUuids().add(key, BUuid.make (uuidBean.getString(key)));
    }
    return emailAlarmRecords;
}
    
     /**
      * Resolves a class from a JVM array descriptor such as "[Lpkg.Name;". With wantArray false the
      * element class is returned instead of the array class. A missing class surfaces as
      * NoClassDefFoundError, an unchecked Error, so callers have no checked exception to handle.
      */
     static Class loadClass(String className, boolean wantArray)
    {
        Class clazz;
        try
        {
            clazz = Class.forName(className);
            // getComponentType returns null for a non-array class, so a plain class name passed
            // with wantArray false yields null.
            if(!wantArray)
                clazz = clazz.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
        return clazz;
    }
    
}

/*
 * Checks a trend-replication request field by field and stops at the first field that fails,
 * keeping that field's ValidationError for getError. validate walks the request bean in a fixed
 * order: the trend name, the optional prefix and suffix, then the source point, its device and its
 * channel, which are nested three levels deep under "wspoint", and last every entry of
 * "devicesBean", the devices the trend is copied to. One StringValidator is reused for every
 * field: its field name, reference and value are set, its checks are called, hasError is read
 * once, and clearError is called before the next field. The only state kept between calls is the
 * error field.
 */
package com.honeywell.ws.validator.trends.mgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.Tokenizer;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.ArrayList;
import java.util.Set;

/**
 * Validator for a replicate-trend request; an instance keeps the error from its last failed
 * validate call.
 */
public class ReplicateTrendCfgValidator implements IWsValidator{

  /**
   * Returns null until a validate call fails. validate never sets it back to null, so after a
   * later successful call on the same instance this still returns the earlier failure.
   */
  public ValidationError getError()
  {
      return error;
  }
  
  /**
   * Returns true only when every field passes; otherwise it stores the first failing field's error
   * and returns false, so the order of the blocks decides which error the caller sees.
   */
  public boolean validate(DynamicBean replicateTrendBean)
  {
    // Each field follows the same sequence: set its name, reference and value, run its checks,
    // read hasError once, then call clearError so the next field starts from a cleared validator.
    StringValidator strValidator = new StringValidator();
        
    //trendName
    strValidator.setFieldName("WsTrend.trend.Name");
    // The trend name's allowed characters are letters and digits only, without the underscore that
    // the point, device and channel names accept.
    strValidator.setFieldRef("trendName");
    strValidator.setValue( replicateTrendBean.getString("trendName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //prefix
    if(replicateTrendBean.hasElement("prefix")){
	    // Prefix is checked only when the element is present; when present it must be 1 to 30
	    // characters, must not start with a non-alphanumeric character, and may contain
	    // underscores and spaces.
	    strValidator.setFieldName("WsTrend.prefix");
	    strValidator.setFieldRef("prefix");
	    strValidator.setValue(replicateTrendBean.getString("prefix"));
	    strValidator.isNull();
	    strValidator.isZeroLength();
	    strValidator.startsWithNonAlphaNumericChar();
	    strValidator.lengthNotInLimits(1,30);
	    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");
	    if(strValidator.hasError()){
	        error = strValidator.getError();
	        return false;
	    }
	    strValidator.clearError();
    }
    
     //suffix
    if(replicateTrendBean.hasElement("suffix")){
	    // Suffix uses exactly the same rules as the prefix.
	    strValidator.setFieldName("WsTrend.suffix");
	    strValidator.setFieldRef("suffix");
	    strValidator.setValue(replicateTrendBean.getString("suffix"));
	    strValidator.isNull();
	    strValidator.isZeroLength();
	    strValidator.startsWithNonAlphaNumericChar();
	    strValidator.lengthNotInLimits(1,30);
	    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_ ");
	    if(strValidator.hasError()){
	        error = strValidator.getError();
	        return false;
	    }
    	strValidator.clearError();
    }
    
    //point & device details
    DynamicBean pointBean = replicateTrendBean.getDynamicBean("wspoint");
    
    //point name
    strValidator.setFieldName("WsTrend.point.Name");
    // The point bean comes from "wspoint"; the device is nested under it as "wsdevice", and the
    // channel under the device as "wschannel".
    strValidator.setFieldRef("pointName");
    strValidator.setValue(pointBean.getString("pointName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //point classification
    strValidator.setFieldName("WsTrend.point.Classification");
    strValidator.setFieldRef("classification");
    strValidator.setValue(pointBean.getString("classification"));
    // "MonitoringPoints" is the only classification in the allowed list.
    String classifications[] = {"MonitoringPoints"};
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isInvalidValue(classifications);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    
    //device name
    DynamicBean deviceBean = pointBean.getDynamicBean("wsdevice");
    strValidator.setFieldName("WsTrend.device.Name");
    strValidator.setFieldRef("deviceName");
    strValidator.setValue(deviceBean.getString("deviceName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    // objectName is optional, and unlike the other names it gets no zero-length check and its
    // lower length limit is 0.
    if(deviceBean.hasElement("objectName")){
      strValidator.setFieldName("WsTrend.object.Name");
      strValidator.setFieldRef("objectName");
      strValidator.setValue(deviceBean.getString("objectName"));
      strValidator.isNull();
      strValidator.lengthNotInLimits(0,50);
      strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
      if (strValidator.hasError()) {
                  error = strValidator.getError();
                  return false;
      }
      strValidator.clearError();
    }
    
    //device type
    strValidator.setFieldName("WsTrend.device.Type");
    strValidator.setFieldRef("deviceType");
    // The device type is split on "|", and only the first piece is compared with the allowed list.
    Tokenizer tokens =new Tokenizer(deviceBean.getString("deviceType"),"|");
    ArrayList vStr = new ArrayList();
    String temp;
    while (tokens.hasMoreTokens()) {
                temp = tokens.nextToken();
                vStr.add(temp);
    }
    // For "lonworks:DynamicDevice|extra" the value checked is "lonworks:DynamicDevice". If the
    // tokenizer yields nothing, the raw string is checked instead.
    strValidator.setValue(vStr.isEmpty() ? deviceBean.getString("deviceType") : vStr.get(0).toString());
    // Allowed source device types, given as fully qualified type names.
    String deviceTypes[] = {
            "lonhoneywellAxwizardsCtrl:Excel10CHC1",
            "lonhoneywellAxwizardsCtrl:Excel10CVAHU",
            "lonhoneywellAxwizardsCtrl:Excel10FCU2",
            "lonhoneywellAxwizardsCtrl:Excel10HYD",
            "lonhoneywellAxwizardsCtrl:Excel10RIO",
            "lonhoneywellAxwizardsCtrl:Excel10UnitVent",
            "lonhoneywellAxwizardsCtrl:Excel10VAV",
            "lonhoneywellAxwizardsCtrl:T7350",
            "lonhoneywellAxwizardsCtrl:NXVariableFrequencyConverter",
	    "lonworks:DynamicDevice",
	    "lonhoneywellAxwizardsCtrl:Excel10CHC2",
	    "lonhoneywellAxwizardsCtrl:Excel10FCU2",
	    "lonhoneywellAxwizardsCtrl:Xl15c"
     };
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isInvalidValue(deviceTypes);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //channel name
    DynamicBean channelBean = deviceBean.getDynamicBean("wschannel");
    strValidator.setFieldName("WsTrend.channel.Name");
    strValidator.setFieldRef("channelName");
    strValidator.setValue(channelBean.getString("channelName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,30);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    
    //target device details
    DynamicBean targetDevices = replicateTrendBean.getDynamicBean("devicesBean");
    // A request with no target devices fails with its own error key before any target entry is
    // read.
    if (targetDevices.getSize() == 0) {
                  error = new ValidationError("validation.is.target.device.not.selected",new Object[]{"targetDevices"});
                  return false;
    }
    
    
   // Each entry of devicesBean is a nested bean keyed by name. The first target that fails ends
   // the loop, so its error is the one reported.
   Set<String> targetDeviceNames=(Set<String>)targetDevices.getNames();
   for(String s:targetDeviceNames){
    DynamicBean targetDeviceBean = targetDevices.getDynamicBean(s);
    //device name
    strValidator.setFieldName("WsTrend.target.device.Name");
    strValidator.setFieldRef("deviceName");
    strValidator.setValue(targetDeviceBean.getString("deviceName"));
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.lengthNotInLimits(1,50);
    strValidator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321_");
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
    //device type
    strValidator.setFieldName("WsTrend.target.device.Type");
    strValidator.setFieldRef("deviceType");
    // tokens and vStr are reassigned for each target, so pieces from the source device or an
    // earlier target are not carried over.
    tokens =new Tokenizer(targetDeviceBean.getString("deviceType"),"|");
    vStr = new ArrayList();
    while (tokens.hasMoreTokens()) 
    {
        temp = tokens.nextToken();
        vStr.add(temp);
    }
    // Same first-piece rule as the source device type.
    strValidator.setValue(vStr.isEmpty() ? targetDeviceBean.getString("deviceType") : vStr.get(0).toString());
    // This list holds the same entries as deviceTypes, so a change to the allowed types has to be
    // made in both.
    String targetDeviceTypes[] = {
            "lonhoneywellAxwizardsCtrl:Excel10CHC1",
	    "lonhoneywellAxwizardsCtrl:Excel10CVAHU",
	    "lonhoneywellAxwizardsCtrl:Excel10FCU2",
 	    "lonhoneywellAxwizardsCtrl:Excel10HYD",
	    "lonhoneywellAxwizardsCtrl:Excel10RIO",
	    "lonhoneywellAxwizardsCtrl:Excel10UnitVent",
 	    "lonhoneywellAxwizardsCtrl:Excel10VAV",
	    "lonhoneywellAxwizardsCtrl:T7350",
	    "lonhoneywellAxwizardsCtrl:NXVariableFrequencyConverter",
	    "lonworks:DynamicDevice",
	    "lonhoneywellAxwizardsCtrl:Excel10CHC2",
	    "lonhoneywellAxwizardsCtrl:Excel10FCU2",
	    "lonhoneywellAxwizardsCtrl:Xl15c"
     };
    strValidator.isNull();
    strValidator.isZeroLength();
    strValidator.isInvalidValue(targetDeviceTypes);
    if (strValidator.hasError()) {
                error = strValidator.getError();
                return false;
    }
    strValidator.clearError();
   }
   
   // Reached only when the trend name, prefix, suffix, source point, device and channel, and all
   // target devices have passed.
   return true;
   
   }  
       
  /**
   * Called only from the constructor, so a new validator has no error.
   */
  private final void init() {
            error = null;
  }    
  
  public ReplicateTrendCfgValidator()
  {
        init();
  }
  /**
   * Holds the error from the most recent failed validate call; getError returns it.
   */
  private ValidationError error;
}

package com.honeywell.ws.objects;

import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

/**
 * Information about an action for another appliance to perform.
 */
public class BRemoteActionInfo extends BComponent
{
  /**
   * Name of the appliance to perform the action
   */
  public String getApplianceName() { return getString(applianceName); }
  /**
   * Unlike the other Info classes here, this is a component rather than a struct.
   */
  public void setApplianceName(String name) { setString(applianceName, name, null); }
  public static final Property applianceName = newProperty(0, "", null);

  /**
   * Type of the manager
   */
  public BTypeSpec getManagerTypeSpec() { return (BTypeSpec)get(managerTypeSpec); }
  public void setManagerTypeSpec(BTypeSpec typeSpec) { set(managerTypeSpec, typeSpec, null); }
  /**
   * The manager type stays BTypeSpec.DEFAULT until it is set.
   */
  public static final Property managerTypeSpec = newProperty(0, BTypeSpec.DEFAULT, null);

  /**
   * Name of the action/command to invoke
   */
  public String getActionName() { return getString(actionName); }
  public void setActionName(String name) { setString(actionName, name, null); }
  public static final Property actionName = newProperty(0, "", null);

  /**
   * An additional argument if the command requires an argument.
   * Defaults to an empty BString.
   */
  public BValue getActionArg() { return get(actionArg); }
  /**
   * Accepts any BValue, so nothing here ties the argument type to the named action or checks that
   * they match.
   */
  public void setActionArg(BValue parm) { set(actionArg, parm, null); }
  public static final Property actionArg = newProperty(0, BString.DEFAULT, null);

  // Are the commands part of a schedule (automatic) calls or as a result of a user interaction
  public boolean getIsScheduledCall() { return getBoolean(isScheduledCall); }
  /**
   * False by default, so a call counts as user driven unless it is marked as scheduled.
   */
  public void setIsScheduledCall(boolean isScheduled) { setBoolean(isScheduledCall, isScheduled, null); }
  public static final Property isScheduledCall = newProperty(0, false, null);

  // end properties
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRemoteActionInfo.class);

  
}

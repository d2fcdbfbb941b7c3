package com.honeywell.ws.privilegemgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;

public class PrivilegeCfgToDynamicBean {
  /**
   * Delegates unchanged to the user-management bean builder.
   */
  public static DynamicBean getBooleanBean(String propnames[], boolean fields[]) {
    return UserCfgToDynamicBean.getBooleanBean(propnames, fields);
  }
}

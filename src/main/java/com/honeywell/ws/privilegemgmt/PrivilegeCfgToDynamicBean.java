/*
 * Builds a DynamicBean of privilege ids and boolean flags by delegating entirely to the
 * user-management converter.
 */
package com.honeywell.ws.privilegemgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.usermgmt.UserCfgToDynamicBean;

public class PrivilegeCfgToDynamicBean {
  public static DynamicBean getBooleanBean(String privilegeIds[], boolean hasPrivileges[]) {
    return UserCfgToDynamicBean.getBooleanBean(privilegeIds, hasPrivileges);
  }
}

package com.honeywell.ws.privilegemgmt;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.DynamicBeanToUserCfg;

/**
 * Class to translate the DynamicBean into the privileges to check.
 */
public class DynamicBeanToPrivilegeCfg { 
  /**
   * Delegates to the user-management translator, so privileges to check are read the same way
   * there.
   */
  public static BCheckPrivilegeInfo[] getCheckPrivilegeInfo(DynamicBean checkbean) {
    return DynamicBeanToUserCfg.getPrivilegesToCheck(checkbean);
  }
}

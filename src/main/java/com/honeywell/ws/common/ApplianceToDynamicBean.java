package com.honeywell.ws.common;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.objects.BWsApplianceInfo;

import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

/**
 * An appliance's description for the browser: one entry per property of the info, named as the
 * property, as text (enums by tag). The platform credentials are left out.
 */
public class ApplianceToDynamicBean
{
  public static DynamicBean getApplianceBean(BWsApplianceInfo info)
  {
    DynamicBean bean = new DynamicBean();
    Property[] props = info.getPropertiesArray();
    for (int i = 0; i < props.length; i++)
    {
      BValue v = info.get(props[i]);
      if (!(v instanceof BUsernameAndPassword)) bean.add(props[i].getName(), v.toString());
    }
    return bean;
  }
}

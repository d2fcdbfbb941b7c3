package com.honeywell.ws.validator;

import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.ErrorUtil;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.ValidationError;

/** Builds request beans and checks a validator's verdict and error as an action would read them. */
final class Beans
{
  /** A bean of name/value pairs; a value may be a nested bean. */
  static DynamicBean bean(Object... kv)
  {
    DynamicBean b = new DynamicBean();
    for (int i = 0; i < kv.length; i += 2) b.add((String) kv[i], kv[i + 1]);
    return b;
  }

  /** Sets the element at a dotted path, e.g. "wspoint.wsdevice.deviceName"; returns the bean. */
  static DynamicBean put(DynamicBean b, String path, Object value)
  {
    DynamicBean at = b;
    String[] parts = path.split("\\.");
    for (int i = 0; i < parts.length - 1; i++) at = at.getDynamicBean(parts[i]);
    at.add(parts[parts.length - 1], value);
    return b;
  }

  /** Null when the bean passes; otherwise the error, which must convert as ActionUtil does. */
  static ValidationError error(IWsValidator v, DynamicBean b)
  {
    if (v.validate(b)) return null;
    ValidationError e = v.getError();
    assertNotNull("false with no error", e);
    ErrorUtil.convertToDynamicBean(e);
    return e;
  }

  static void assertError(ValidationError e, String key, String fieldRef, Object... args)
  {
    assertNotNull("the bean passed", e);
    assertEquals(key, e.getMessage());
    assertEquals(fieldRef, e.getFieldRef());
    assertArrayEquals(args, e.getArgs());
  }
}

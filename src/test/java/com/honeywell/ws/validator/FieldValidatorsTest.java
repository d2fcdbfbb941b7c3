/*
 * Checks StringValidator's single checks and its error, then the user id, password and e-mail
 * field validators on flat beans. A StringValidator keeps the first error it meets, so a later
 * failing check does not replace it.
 */
package com.honeywell.ws.validator;

import static org.junit.Assert.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.appliance.field.validators.EmailIdValidator;
import com.honeywell.ws.validator.appliance.field.validators.PasswordValidator;
import com.honeywell.ws.validator.appliance.field.validators.UserIdValidator;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import org.junit.Test;

public class FieldValidatorsTest
{
  static StringValidator value(String v)
  {
    StringValidator s = new StringValidator();
    s.setFieldName("label");
    s.setValue(v);
    // The field name "label" becomes the first argument of any error.
    return s;
  }

  @Test
  public void stringValidatorChecksAndFirstErrorWins()
  {
    assertTrue(value(null).isNull());
    assertTrue(value("").isZeroLength());
    assertFalse(value("abc").lengthNotInLimits(1, 3));
    // Limits are inclusive: with 1 to 3, length 3 passes and length 4 fails.
    assertTrue(value("abcd").lengthNotInLimits(1, 3));
    // The string passed lists the allowed characters; "-" is not among "a" and "b".
    assertTrue(value("a-b").hasInvalidCharacters("ab"));
    // A decimal counts as a number, but "1x" is not an integer.
    assertFalse(value("12.5").isNotNumber());
    assertTrue(value("1x").isNotInteger());
    assertTrue(value("@x").isInvalidEmail());
    // An address needs something before the "@".
    assertFalse(value("a@x").isInvalidEmail());

    StringValidator s = value("abcd");
    s.lengthNotInLimits(1, 3);
    // This check would fail too, but the length error from the line before is kept.
    s.hasInvalidCharacters("x");
    ValidationError e = s.getError();
    assertEquals("validation.length.not.in.limits", e.getMessage());
    // The arguments are the field name, the value, and the limits as strings.
    assertArrayEquals(new Object[] {"label", "abcd", "1", "3"}, e.getArgs());
  }

  static ValidationError check(IWsValidator v, String... pairs)
  {
    DynamicBean bean = new DynamicBean();
    for (int i = 0; i < pairs.length; i += 2) bean.add(pairs[i], pairs[i + 1]);
    // Gives null when the bean passes, otherwise the validator's error.
    return v.validate(bean) ? null : v.getError();
  }

  @Test
  public void userFieldValidators()
  {
    assertNull(check(new UserIdValidator(true), "UserId", "operator_1"));
    assertEquals("userid.not.entered", check(new UserIdValidator(true)).getMessage());
    // A required id that is absent gives userid.not.entered; an optional one that is absent
    // passes.
    assertNull(check(new UserIdValidator(false)));
    assertEquals("cannot.start.with.number", check(new UserIdValidator(true), "UserId", "1abc").getMessage());
    ValidationError bad = check(new UserIdValidator(true), "UserId", "a b");
    assertEquals("validation.has.invalid.characters", bad.getMessage());
    // The field reference is the bean key UserId.
    assertEquals("UserId", bad.getFieldRef());

    assertNull(check(new PasswordValidator(true), "Password", "Pa$$1", "ConfirmedPassword", "Pa$$1"));
    // Only the case differs in the confirmation, so the comparison is case-sensitive.
    assertEquals("confirmed.password.different",
      check(new PasswordValidator(true), "Password", "Pa$$1", "ConfirmedPassword", "pa$$1").getMessage());

    // Even with the flag false, an address that is present is format-checked.
    assertEquals("validation.is.invalid.email", check(new EmailIdValidator(false), "EmailId", "nobody").getMessage());
  }
}

/*
 * Walks every entry of a graphics save request and handles each entry that is itself a
 * DynamicBean. It picks a rule set from the first constant prefix the entry's name starts with,
 * validates one string from the nested bean (two for external links), and counts the entry as a
 * link. Weather entries are counted without checks, and plain values or unmatched names are
 * skipped. The first failing entry ends validation with its error. Only when every entry passes is
 * the total compared with MAX_NO_OF_LINKS. One StringValidator is shared across entries and
 * cleared between checks.
 */
package com.honeywell.ws.validator.graphics;

import static com.honeywell.ws.validator.graphics.IGraphicsMgmtValidationConstants.*;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.fw.IWsValidator;
import com.honeywell.ws.validator.fw.StringValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Set;

public class WsSaveGraphicsValidator
    implements IWsValidator
{
    /*
     * Error encountered during validation.
     */
    private ValidationError error;

    // max no of links allowed on the graphics.
    private final int MAX_NO_OF_LINKS = 50;    

    /*
     * Method to get the error during validation.
     */
    public ValidationError getError()
    {
        return error;
    }

    /*
     * Implementation of IWsValidator interface -> validate()
     */
    public boolean validate(DynamicBean reqParams)
    {
      // Counts every matched nested entry, weather links included.
      int noOfLinks = 0;
      StringValidator validator = new StringValidator();
      // getNames is cast unchecked to Set<String>. Entries are visited in its iteration order,
      // which decides which failure is reported when several entries are invalid.
      for (String name : (Set<String>) reqParams.getNames())  
      {
        // Only nested beans are considered; scalar entries of the request are neither validated
        // nor counted.
        if (reqParams.isDynamicBean(name))
        {
          // This is a prefix match, so names like "mPoint1" and "mPoint2" each land here. For a
          // name that fits several prefixes, the order of this else-if chain decides the match.
          if (name.startsWith(MONITORING_POINT))
          {
              DynamicBean mPoint = reqParams.getDynamicBean(name);
              validator.setFieldName(graphicsMonitoringPointName);
              validator.setFieldRef(name);
              // The label checked is the nested bean's "displayName" value, and it is reported
              // with the entry's own name as the field reference.
              validator.setValue(mPoint.getString(DISPLAY_NAME)); 
              validator.isNull();
              validator.isZeroLength();
              validator.startsWithNonAlphaNumericChar();
              validator.lengthNotInLimits(1, 50);
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();
              noOfLinks++;
          }
          else if (name.startsWith(COMMANDABLE_POINT))
          {
              // Clearing first discards any error state left by the previous entry before this one
              // is checked.
              validator.clearError();
              DynamicBean cPoint = reqParams.getDynamicBean(name);
              validator.setFieldName(graphicsCommandablePointName);
              validator.setFieldRef(name);
              validator.setValue(cPoint.getString(DISPLAY_NAME));
              validator.isNull();
              validator.isZeroLength();
              validator.startsWithNonAlphaNumericChar();
              validator.lengthNotInLimits(1, 50);
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
               noOfLinks++;
          }
          else if (name.startsWith(DEVICE))
          {
              validator.clearError();
              DynamicBean devLink = reqParams.getDynamicBean(name);
              validator.setFieldName(graphicsDeviceName);
              validator.setFieldRef(name);
              // Device and location entries are checked on their "name" value rather than on
              // displayName.
              validator.setValue(devLink.getString(NAME));
              validator.isNull();
              validator.isZeroLength();
              validator.startsWithNonAlphaNumericChar();
              validator.lengthNotInLimits(1, 50);
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();
               noOfLinks++;
          }
          else if (name.startsWith(EXTERNAL_LINK))
          {
              validator.clearError();
              DynamicBean extLink = reqParams.getDynamicBean(name);
              validator.setFieldName(graphicsExtLink);
              validator.setFieldRef(name);
              validator.setValue(extLink.getString(NAME));
              validator.isNull();
              validator.isZeroLength();
              // The external link name has no leading-character check, unlike the other labels.
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
              validator.lengthNotInLimits(1,50);
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();

              // This is a second check on the same entry: its "text" value must be a non-empty,
              // valid URL, reported under the URL label.
              validator.setFieldName(graphicsExtUrl);
              validator.setFieldRef(name);
              validator.setValue(extLink.getString(LINK_TEXT));
              validator.isNull();
              validator.isZeroLength();
              validator.isInvalidURL();
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();
              noOfLinks++;
          }
          else if (name.startsWith(TEXT_MSG))
          {
              validator.clearError();
              DynamicBean txtMsg = reqParams.getDynamicBean(name);
              validator.clearError();
              validator.setFieldName(graphicsTextField);
              validator.setFieldRef(name);
              // Text messages are validated on their "message" value.
              validator.setValue(txtMsg.getString(TEXT));
              validator.isNull();
              validator.isZeroLength();
              validator.startsWithNonAlphaNumericChar();
              validator.lengthNotInLimits(1, 50);
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");

              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();
              noOfLinks++;
          } 
          else if (name.startsWith(LOCATION_LINK))
          {
              DynamicBean locLink = reqParams.getDynamicBean(name);
              // Location links reuse the location validators' field name, so their errors read
              // like a locationDisplayName failure.
              validator.setFieldName("wsGraphicsMgmt.locationDisplayName");
              validator.setFieldRef(name);
              validator.setValue(locLink.getString(NAME));
              validator.isNull();
              validator.isZeroLength();
              validator.startsWithNonAlphaNumericChar();
              validator.hasInvalidCharacters("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0987654321 _");
              validator.lengthNotInLimits(1, 50);
              if (validator.hasError())
              {
                  error = validator.getError();
                  return false;
              }
              validator.clearError();
               noOfLinks++;
          } 
          else if (name.startsWith(WEATHER_LINK))
          {
              // Weather entries have no content checks but still count toward the limit.
              noOfLinks++;
          }
        }  
      }  
      // Reached only when every entry has passed; for example, 51 valid entries fail here with the
      // limit error.
      if (noOfLinks > MAX_NO_OF_LINKS)
      {
        // The limit is passed as the message argument so that the error text can show 50.
        error = new ValidationError("graphics.no.of.links.exceeded.limit", new Object[]{new Integer(MAX_NO_OF_LINKS)});
        return false;
      }
      return true;      
    }

    /*
     * Method to initialize.
     */
    private final void initialize()
    {
        error = null;
    }

    /*
     * Constructor.
     */
    public WsSaveGraphicsValidator()
    {
        initialize();
    }
}

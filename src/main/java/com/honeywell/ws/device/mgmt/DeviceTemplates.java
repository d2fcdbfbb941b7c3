/*
 * Reads every .xml descriptor in the ^deviceTemplates folder once, when the class initializes,
 * into one shared TemplateDescriptor, and answers all lookups from it. getDeviceTemplate picks the
 * most specific bog file name for a device type, model and application, then decodes that file
 * from the same folder and returns its first BDevice child. The list methods read the same
 * descriptor to offer type, model and application choices. A descriptor that fails to parse is
 * logged at trace level and skipped, so lookups see only the files that loaded.
 */
package com.honeywell.ws.device.mgmt;

import com.honeywell.ws.device.mgmt.objects.template.Application;
import com.honeywell.ws.device.mgmt.objects.template.DeviceType;
import com.honeywell.ws.device.mgmt.objects.template.Model;
import com.honeywell.ws.device.mgmt.objects.template.TemplateDescriptor;

import java.io.File;
import java.io.FilenameFilter;

import javax.baja.driver.BDevice;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.io.BogDecoder;
import javax.baja.log.Log;
import javax.baja.naming.SyntaxException;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.BUnrestrictedFolder;
import javax.baja.xml.XParser;

public class DeviceTemplates {

  private static final String DEVICE_TEMPLATES_FOLDER = "^deviceTemplates";
  
  private static Log LOG = BWsDeviceManager.LOG;

  private static TemplateDescriptor des = new TemplateDescriptor();
  
  static {
    File folder = BFileSystem.INSTANCE.pathToLocalFile(
        new FilePath(DEVICE_TEMPLATES_FOLDER));

    File[] files = folder.listFiles(new FilenameFilter() {

      public boolean accept(File d, String name) {
        if (name.toLowerCase().endsWith(".xml")) {
          return true;
        }
        return false;
      }
    });
    
    XParser parser = null;
    
    // listFiles returns null when the folder is missing or unreadable; the null check leaves the
    // descriptor empty instead of failing class initialization.
    for(int i=0; files!= null && i < files.length; i++) {
      try {
        parser = XParser.make(files[i]);
        des.load(parser.parse(true));
      } 
      catch (Exception e) {
        LOG.trace(e.getMessage(), e);
      }
    }
  }

  public static BDevice getDeviceTemplate(String deviceTypeName,
                                          String model, String appName, String appVersion) {

    String bogFile = null;
    
    // Each deeper match overrides the previous file name, so the most specific level found wins.
    // For example, a known type with an unknown model keeps the type's file, and an application
    // name given without a version keeps the model's file.
    if(deviceTypeName != null) {
      DeviceType deviceType = des.getDeviceType(deviceTypeName);
      if(deviceType != null) {
        bogFile = deviceType.getBogFile();
        if(model != null) {
          Model deviceModel = deviceType.getDeviceModel(model);
          if(deviceModel != null) {
            bogFile = deviceModel.getBogFile();
            if(appName != null && appVersion != null) {
              Application app = deviceModel.getApplication(appName, appVersion);
              if(app != null) {
                bogFile = app.getBogFile();
              }
            }
          }
        }
      }
    }
    
    // Reached when the type name is null or unknown, or when no matched level gives a file name.
    if(bogFile == null) {
        throw new LocalizableRuntimeException("wsDeviceMgmt",
            "device.template.not.found", new Object[] { deviceTypeName, model,
                appName, appVersion });
    }
    
    BogDecoder bd = null;
    
    try {
      bd = new BogDecoder(BFileSystem.INSTANCE.findFile(new FilePath(DEVICE_TEMPLATES_FOLDER + 
          "/" + bogFile)));
      BUnrestrictedFolder unrFolder = (BUnrestrictedFolder) bd.decodeDocument(true);
      // A document with no BDevice child makes this index throw; the catch below logs it and the
      // method returns null.
      BDevice dev = (BDevice)unrFolder.getChildren(BDevice.class)[0];
      return dev;
    } catch (SyntaxException e) {
      LOG.trace(e.getMessage(), e);
    } catch (Exception e) {
      LOG.trace(e.getMessage(), e);
    }
    return null;
  }

  public static DeviceType[] getDeviceTypes() {
    return des.getDeviceTypeListArray();
  }

  /**
   * Returns null for an unknown type rather than an empty array.
   */
  public static Model[] getDeviceModels(String deviceTypeName) {
    DeviceType deviceType = des.getDeviceType(deviceTypeName);
    if(deviceType != null) {
      return deviceType.getModelListArray();
    }
    return null;
  }

  public static Application[] getDeviceApplications(String deviceTypeName, String model) {
    DeviceType deviceType = des.getDeviceType(deviceTypeName);
    if(deviceType != null) {
      Model deviceModel = deviceType.getDeviceModel(model);
      if(deviceModel != null) {
        return deviceModel.getApplicationListArray();
      }
    }
    return null;
  }
}

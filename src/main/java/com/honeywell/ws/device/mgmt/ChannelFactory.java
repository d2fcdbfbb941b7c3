package com.honeywell.ws.device.mgmt;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class ChannelFactory {

  private static volatile boolean initialized = false;

  private static Array channels;

  /**
   * Rebuilds the list of TypeInfo for every registered BIChannel implementation; clearing first
   * keeps a reload from adding duplicates.
   */
  private static final synchronized void loadChannelImpls() {
    if (initialized) {
      return;
    }
    channels.clear();
    
    TypeInfo[] ti = Sys.getRegistry().getTypes(BIChannel.TYPE.getTypeInfo());
    
    for (int i = 0; ti != null && i < ti.length; i++) {
      if(ti[i].toString().equals(BIChannel.TYPE.toString())) { // Ignore BIChannel itself
        continue;
      }
      BWsDeviceManager.LOG.message("Supports channel - "+ti[i].toString());
      channels.add(ti[i]);      
    }
    initialized = true;
  }

  public static BIChannel getChannel(Type networkType) {
    if(!initialized) {
      loadChannelImpls();
    }

    BIChannel ch = null;
    for(int i=0; i<channels.size(); i++) {
      ch = (BIChannel)((TypeInfo)channels.get(i)).getInstance();
      // The first match in registry order wins; a subtype of the supported network type matches too.
      // Returns null when no channel supports it.
      if(networkType.is(ch.getSupportedNetworkType())) {
        return ch;
      }
    }
    
    return null;
  }

  static Class typeInfoClass;

  // Loads the named class; unless array is true, returns its component type.
  static Class classForName(String typeSpec, boolean array) {
    try {
      Class cls = Class.forName(typeSpec);
      if (!array) cls = cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

  static
  {
    // With array false this yields the component type, so the Array holds TypeInfo elements.
    typeInfoClass = classForName("[Ljavax.baja.registry.TypeInfo;", false);

    channels = new Array(typeInfoClass);
  }
  
}

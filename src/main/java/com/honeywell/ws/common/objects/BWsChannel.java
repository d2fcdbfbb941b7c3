/*
 * Struct describing one channel: a name, a display name and a type spec stored as properties, plus
 * a device network reference held only in memory.
 */
package com.honeywell.ws.common.objects;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BWsChannel extends BStruct {
  
	@Override
	public Type getType() { return TYPE; }
	
	public static final Property channelName = newProperty(0, "", null);
	
	public String getChannelName()
	{
	    return getString(channelName);
	}
	  
	/**
	 * The objectId parameter is stored as the channel name.
	 */
	public void setChannelName(String objectId)
	{
	   setString(channelName, objectId, null);
	}
	
	public static final Property channelDisplayName = newProperty(0, "", null);
	
	public String getChannelDisplayName()
	{
	    return getString(channelDisplayName);
	}
	  
	public void setChannelDisplayName(String objectId)
	{
	   setString(channelDisplayName, objectId, null);
	}

	/**
	 * Defaults to BTypeSpec.DEFAULT until a type is set.
	 */
	public static final Property channelType = newProperty(0, BTypeSpec.DEFAULT, null);
	public static final Type TYPE = Sys.loadType(BWsChannel.class);
	
	public BTypeSpec getChannelType() {
		return (BTypeSpec) get(channelType);
	}
	public void setChannelType(BTypeSpec type) {
		set(channelType,type,null);
	}
	
	// Network this channel refers to; kept as a plain field, not a property.
    private BDeviceNetwork channelRef;
      
  	/**
  	 * Returns null until setChannelRef is called, and as a plain field the reference is not kept
  	 * with the struct's properties.
  	 */
  	public BDeviceNetwork getChannelRef()
  	{
  		return this.channelRef;
  	}
  	
  	public void setChannelRef(BDeviceNetwork channelRef)
  	{
  		this.channelRef = channelRef;
  	}
	
	  
}

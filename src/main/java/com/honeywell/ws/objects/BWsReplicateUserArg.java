package com.honeywell.ws.objects;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Arguments for replicating a user
 */
public class BWsReplicateUserArg extends BStruct {

////////////////////////////////////////////////////////////////
// Property "userId"
////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code userId} property.
 * User Id of the source user 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#getUserId
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#setUserId
 */
public static final Property userId = newProperty(0,"",null);

/**
 * Get the {@code userId} property.
 * User Id of the source user 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#userId
 */
public String getUserId() { return getString(userId); }

/**
 * Set the {@code userId} property.
 * User Id of the source user 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#userId
 */
public void setUserId(String v) { setString(userId,v,null); }

////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code count} property.
 * Number of users to generate
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#getCount
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#setCount
 */
public static final Property count = newProperty(0,1,null);

/**
 * Get the {@code count} property.
 * Number of users to generate
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#count
 */
public int getCount() { return getInt(count); }

/**
 * Set the {@code count} property.
 * Number of users to generate
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#count
 */
public void setCount(int v) { setInt(count,v,null); }

////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code prefix} property.
 * Common prefix for user ids to be generaed 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#getPrefix
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#setPrefix
 */
public static final Property prefix = newProperty(0,"",null);

/**
 * Get the {@code prefix} property.
 * Common prefix for user ids to be generaed 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#prefix
 */
public String getPrefix() { return getString(prefix); }

/**
 * Set the {@code prefix} property.
 * Common prefix for user ids to be generaed 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#prefix
 */
public void setPrefix(String v) { setString(prefix,v,null); }

////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code suffix} property.
 * Common suffix for user ids to be generated 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#getSuffix
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#setSuffix
 */
public static final Property suffix = newProperty(0,"",null);

/**
 * Get the {@code suffix} property.
 * Common suffix for user ids to be generated 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#suffix
 */
public String getSuffix() { return getString(suffix); }

/**
 * Set the {@code suffix} property.
 * Common suffix for user ids to be generated 
 * @see com.honeywell.ws.objects.BWsReplicateUserArg#suffix
 */
public void setSuffix(String v) { setString(suffix,v,null); }

////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  
  public static final Type TYPE =Sys.loadType(BWsReplicateUserArg.class);
  /**
   * Values are stored as given. This class applies no range check to count, which defaults to 1,
   * and no check to prefix or suffix.
   */
  public Type getType() { return TYPE; }

////////////////////////////////////////////////////////////////

}

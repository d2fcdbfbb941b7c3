package com.honeywell.ws.alarms.mgmt.objects;

import com.honeywell.ws.objects.BCheckPrivilegeInfo;
import com.honeywell.ws.usermgmt.BWsUserManager;

import javax.baja.email.BEmailAddress;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/***
 * 
 * @exclude
 * 
 */
public class BWsEmailAddress extends BStruct {

    /*-
        properties
        {
            isInternal : boolean
            emailAddress : BEmailAddress
            priorities : BAlarmPriorityBits
        }
    -*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "isInternal"

  /**
   * Slot for the {@code isInternal} property.
   * @see #getIsInternal
   * @see #setIsInternal
   */
  public static final Property isInternal = newProperty(0, false, null);

  /**
   * Get the {@code isInternal} property.
   * @see #isInternal
   */
  public boolean getIsInternal() { return getBoolean(isInternal); }

  /**
   * Set the {@code isInternal} property.
   * @see #isInternal
   */
  public void setIsInternal(boolean v) { setBoolean(isInternal, v, null); }

  //endregion Property "isInternal"

  //region Property "emailAddress"

  /**
   * Slot for the {@code emailAddress} property.
   * @see #getEmailAddress
   * @see #setEmailAddress
   */
  public static final Property emailAddress = newProperty(0, BEmailAddress.DEFAULT, null);

  /**
   * Get the {@code emailAddress} property.
   * @see #emailAddress
   */
  public BEmailAddress getEmailAddress() { return (BEmailAddress)get(emailAddress); }

  /**
   * Set the {@code emailAddress} property.
   * @see #emailAddress
   */
  public void setEmailAddress(BEmailAddress v) { set(emailAddress, v, null); }

  //endregion Property "emailAddress"

  //region Property "priorities"

  /**
   * Slot for the {@code priorities} property.
   * @see #getPriorities
   * @see #setPriorities
   */
  public static final Property priorities = newProperty(0, BAlarmPriorityBits.DEFAULT, null);

  /**
   * Get the {@code priorities} property.
   * @see #priorities
   */
  public BAlarmPriorityBits getPriorities() 
    {
	// Reading the priorities has a side effect. For an internal address on a running station it
	// first recomputes and stores the bits, so every call makes ten privilege checks and may write
	// the property.
	updatePriorities();
	
	return (BAlarmPriorityBits)get(priorities); 
    }

  /**
   * Set the {@code priorities} property.
   * @see #priorities
   */
  public void setPriorities(BAlarmPriorityBits v) { set(priorities, v, null); }

  /**
   * For internal addresses, rebuilds the priority bits from the user's
   * per-priority privileges; the personal part of the address is the user id.
   */
private final void updatePriorities() 
    {
    		// External addresses, and any call made without a station, keep whatever bits were
    		// stored last.
    		if(!getIsInternal() || Sys.getStation()==null)
    			return;
    		
    		// Any exception from here on is swallowed, and the stored bits are then cleared so
    		// no priority stays granted.
    		try
    		{    			
    			BEmailAddress 	bEmailAddr = getEmailAddress();
    			String 			userId = bEmailAddr.getPersonal();
    			
    			// Starting from zero means a user with none of the privileges ends up with no
    			// priority bits, replacing any earlier value.
    			int priorityBitsMask = 0;
    			
    			// Priorities 1 through 10 inclusive, with one privilege check for each.
    			for(int priority=1; priority<=10; priority++)
    			{
	    			// For priority 3 this builds "/WebVision/Alarms/Priorities/P3".
	    			String privilegeName = new StringBuffer("/WebVision/Alarms/Priorities/P").append(priority).toString();
			
				BCheckPrivilegeInfo privilegeInfo = new BCheckPrivilegeInfo();
				privilegeInfo.setUserId(userId);
				privilegeInfo.setPrivilegeId(privilegeName);
				
				BBoolean hasPrivilege = BWsUserManager.getInstance().hasPrivilege(privilegeInfo);
				
				// The ordinal of each PRIORITY_n tag is OR-ed in as a bit, so this relies on those
				// ordinals being distinct single bits. If the lookup throws, the catch clears the
				// bits.
				if(hasPrivilege.getBoolean()==true)
					priorityBitsMask |= BAlarmPriorityBits.DEFAULT.tagToOrdinal("PRIORITY_"+priority);
    			}
    			
    			// The mask is written once after the loop, so a failure partway through never
    			// leaves a partial set of bits.
    			setPriorities(new BAlarmPriorityBits(priorityBitsMask));
    		}
    		catch(Exception ex)
    		{
    			setPriorities(new BAlarmPriorityBits(0));
    		}
    		
    }
  //endregion Property "priorities"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWsEmailAddress.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}

/*
 * Checks the logical address of every channel in a channels bean, and stops at the first bad one.
 * The address must have the form "subnet/node", with the subnet in 1–255 and the node in 1–127. On
 * failure it stores a ValidationError in the inherited validationError, tagged with the field
 * "<channelName>.logicalAddress", and returns false.
 */
package com.honeywell.ws.validator.device.mgmt.actions.validators;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.ws.validator.device.mgmt.DeviceMgmtValidator;
import com.honeywell.ws.validator.fw.ValidationError;

import java.util.Iterator;

public class SetChannelsDetailsValidator extends DeviceMgmtValidator 
{
	public SetChannelsDetailsValidator() 
	{		
		super();
	}	
	/**
	 * Overriding of the base class method implementation  for the 
	 * SetChannelsDetails action.
	 * 
	 * @param wsChannelsDatabean channels details in a dynamic bean 
	 */
	public boolean validate(DynamicBean wsChannelsDatabean) 
	{		
		// Each name in the outer bean keys one channel sub-bean. An empty bean skips the loop and
		// returns true.
		Iterator channels = wsChannelsDatabean.getNames().iterator();
		while(channels.hasNext())
		{
			int slashIndex;
			// Get the channel Databean
			DynamicBean wsChannelDatabean = wsChannelsDatabean.getDynamicBean((String)channels.next());        
			// Validate logical address for subnet and node.
			String key = wsChannelDatabean.getString("logicalAddress");
			String channelDisplayName = wsChannelDatabean.getString("channelDisplayName");
			String channelName        = wsChannelDatabean.getString("channelName");        
			// The subnet must precede the "/".
			slashIndex = key.indexOf("/");
			// This catches both a missing slash (indexOf gives -1) and an empty subnet: for "/5",
			// slashIndex is 0, so the address is rejected.
			if (slashIndex <= 0)
			{
				validationError = new ValidationError("invalid.channel.logical.address",
													  new Object[] { channelDisplayName});
				validationError.setFieldRef(channelName + ".logicalAddress");
				return false;
			}
			// The node must follow the "/".
			if (key.length() <= (slashIndex+1))
			{
				// This is reached when nothing follows the slash. For "12/", the length is 3,
				// which is not more than slashIndex+1 = 3.
				validationError = new ValidationError("invalid.channel.logical.address",
													  new Object[] { channelDisplayName});
				validationError.setFieldRef(channelName + ".logicalAddress");
				return false;
			}

			// The split is at the first slash only. For "12/34", the subnet is "12" and the node
			// is "34". For "12/3/4", the node becomes "3/4", and parseInt then rejects it.
			String subNet = key.substring(0,slashIndex);
			String node   = key.substring(slashIndex+1);
			int subNetValue=0;
			int nodeValue=0;
			try
			{
              subNetValue = Integer.parseInt(subNet);
              nodeValue   = Integer.parseInt(node);
            }
            catch (NumberFormatException nfe)
            {               
				// Unlike the two earlier address errors, this one also passes the raw address as a
				// message argument.
				validationError = new ValidationError("invalid.channel.logical.address", 
													  new Object[] { channelDisplayName, key});
				validationError.setFieldRef(channelName + ".logicalAddress");              
               return false;
            }
			// A parsed sign is allowed through parseInt, so "-3/5" parses but fails here. So do
			// "0/5" and "256/5". "255/127" is the largest address that passes.
			if ((subNetValue<1) || (subNetValue > 255))
			{
				// Subnet must be in the range of 1-255.
				validationError = new ValidationError("subnet.out.of.range", 
						                                    new Object[] { channelDisplayName,subNet,key});
				validationError.setFieldRef(channelName + ".logicalAddress");						                                    
				return false;
			}
			if ((nodeValue < 1) || (nodeValue > 127))
			{
				// Node must be in the range of 1-127.
				validationError = new ValidationError("node.out.of.range", 
						                                    new Object[] { channelDisplayName,node,key});
				validationError.setFieldRef(channelName + ".logicalAddress");						                                    
				return false;
			}
		}        
		return true;
	}
}

/*
 * Finds free LonWorks logical addresses (subnet/node pairs), checks neuron ids for reuse, parses
 * address strings and commissions dynamic devices for the station's LON networks. Addresses and
 * neuron ids are gathered by BQL queries over the network's DeviceData records and the network
 * management's DeviceEntry records. Both the conflict count and the search for a free address in
 * correctSubnetNodeId build on getAllSubnetNodeIds. The only shared state is the module name and
 * log set once in the static block, plus Class objects cached on first use. Failures surface as
 * LocalizableRuntimeException keyed to a module's lexicon.
 */
package com.honeywell.ws.device.mgmt.channel.lon;

import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.jobs.JobUtil;
import com.honeywell.ws.device.mgmt.utils.Util;
import com.tridium.lonworks.datatypes.BCommissionParameter;
import com.tridium.lonworks.datatypes.BDeviceEntry;
import com.tridium.lonworks.datatypes.BDeviceEntryTable;
import com.tridium.lonworks.util.LonStringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;

public class LonUtil{

    /**
     * Module of BLonChannel; every LocalizableRuntimeException thrown here uses it as the lexicon
     * module, except the commission failure, which uses JobUtil's module.
     */
    private static String moduleName;
    public static final Log LOG;
    /**
     * Class caches; once a field is set, later lookups reuse it instead of calling classForName
     * again.
     */
    static Class bLonChannelClass;
    static Class lonUtilClass;
    static Class jobUtilClass;

    static {
        // Both lookups pass wantArray false to classForName, so Sys.getModuleForClass receives the
        // named class itself rather than its array type.
        Class tempClass = bLonChannelClass;
        if(tempClass == null)
            bLonChannelClass = tempClass = classForName("[Lcom.honeywell.ws.device.mgmt.channel.lon.BLonChannel;", false);
        moduleName = Sys.getModuleForClass(tempClass).getModuleName();
        tempClass = lonUtilClass;
        if(tempClass == null)
            lonUtilClass = tempClass = classForName("[Lcom.honeywell.ws.device.mgmt.channel.lon.LonUtil;", false);
        LOG = Log.getLog(Sys.getModuleForClass(tempClass).getModuleName());
    }   
    
    /**
     * corrects logical address conflict
     * @param channel
     * @param device
     * @param neuronid
     * @return
     */
    public static BSubnetNode correctSubnetNodeId(BLonNetwork channel, BLonDevice device, BNeuronId neuronid){

        // The discovery table holds the address at which each node was actually found on the
        // network, looked up by neuron id.
        BDeviceEntryTable deviceEntryTable = channel.getLonNetmgmt().getDeviceDiscoverTable();
        
        BDeviceEntry deviceEntry = null;
        if(neuronid != null)
            deviceEntry = deviceEntryTable.findEntry(neuronid);
        // A node never commissioned is discovered at the unassigned address, which is no address to start from.
        if(deviceEntry != null && deviceEntry.getSubnetNodeId().equals(BSubnetNode.DEFAULT))
            deviceEntry = null;

        
        //get all logical address in the system
        BSubnetNode[] subnetNodeIds = getAllSubnetNodeIds(channel);       
        
        // Null means no DeviceData or DeviceEntry record exists at all, so there is nothing to
        // conflict with and nothing to search.
        if(subnetNodeIds == null)
            return null;
        
        // Orders by subnet id and then by node id, e.g. 2/5 before 2/9 before 3/1; the binary
        // search below must use the same ordering as the sort.
        Comparator comparator = new Comparator() {
       
        	public final boolean equals(Object other) {
                return compare(this, other) == 0;
            }
        
            public final int compare(Object object1, Object object2){
                if( !(object1 instanceof BSubnetNode && object2 instanceof BSubnetNode) )
                    throw new IllegalArgumentException("failed to compare as not a BSubnetNode");
                BSubnetNode firstSubnetNodeId = (BSubnetNode)object1;
                BSubnetNode secondSubnetNodeId = (BSubnetNode)object2;
               
                if(firstSubnetNodeId.getSubnetId() > secondSubnetNodeId.getSubnetId())
                    return 1;
                if(firstSubnetNodeId.getSubnetId() < secondSubnetNodeId.getSubnetId())
                    return -1;
                if(firstSubnetNodeId.getNodeId()== secondSubnetNodeId.getNodeId())
                    return 0;
                if(firstSubnetNodeId.getNodeId() > secondSubnetNodeId.getNodeId())
                    return 1;
                return -1;
            }
        
        
        };

        
        // Sorting lets Arrays.binarySearch answer membership. Duplicates, such as a device and its
        // discovery entry sharing one address, do not matter, since only found or not found is
        // used.
        Arrays.sort(subnetNodeIds,comparator);
        BSubnetNode conflictingSubnetNodeId =null;
        int count = 0;
        boolean status = true;

        // The discovered address takes precedence over the device's configured one. When both are
        // known, matches equal to the device's own address are not counted, so a node discovered
        // at the address the device already holds gives a count of 0.
        if(deviceEntry != null && device !=null){          
            conflictingSubnetNodeId = deviceEntry.getSubnetNodeId();
            count += getConflictingNodeCount(conflictingSubnetNodeId, (device.getDeviceData()).getSubnetNodeId(), channel);
        } else if(deviceEntry != null){
            conflictingSubnetNodeId = deviceEntry.getSubnetNodeId();
            count += getConflictingNodeCount(conflictingSubnetNodeId,channel);
        } else if(device != null){
            conflictingSubnetNodeId = ((device.getDeviceData()).getSubnetNodeId());
            count += getConflictingNodeCount(conflictingSubnetNodeId,channel);
        }

        // With no conflict, the starting address is returned unchanged; it is null when neither a
        // discovery entry nor a device was given.
        if(count < 1) return conflictingSubnetNodeId;
        
        // The original address marks the point at which the node and subnet cycles below have
        // wrapped round.
        BSubnetNode receivedSubnetNodeId = conflictingSubnetNodeId;
        BWsDeviceManager.LOG.trace("received node id :"+receivedSubnetNodeId);

        //check for the uniqueness of the logical address       
        while(status){
            // A negative index means the candidate is held by no device or discovery entry, so it
            // is free.
            int index = Arrays.binarySearch(subnetNodeIds, conflictingSubnetNodeId, comparator);
            if (index < 0){
                status = false;
                break;
            }
            else{//get the next logical address
                int nodeId = conflictingSubnetNodeId.getNodeId();
                int subnetId = conflictingSubnetNodeId.getSubnetId();
                // Node ids stay within 1..126: after 126 the next try is 1, e.g. 4/126 is followed
                // by 4/1.
                if(nodeId + 1 >= 127)
                    nodeId = 1;
                else
                    nodeId += 1;
                // all node ids of this subnet tried: move on to the next subnet
                if(nodeId == receivedSubnetNodeId.getNodeId()){
                    // Subnet ids wrap the same way within 1..126, and only when the node id
                    // returns to the original one. Arriving back at the original subnet ends the
                    // search with an exception.
                    if(subnetId +1 >= 127)
                        subnetId = 1;
                    else
                        subnetId += 1;
                    if(subnetId == receivedSubnetNodeId.getSubnetId())
                        throw new LocalizableRuntimeException(moduleName, "Device.UniqueSubnetNodeNotFound");
                }
                // The loop repeats the binary search with this new candidate.
                conflictingSubnetNodeId = BSubnetNode.make(subnetId, nodeId);
                status = true;
            }
        }

        BWsDeviceManager.LOG.trace("Subnetnode id to be assigned :"+conflictingSubnetNodeId);

        // Only the device's configured address is written, and only when the search moved away
        // from the starting address; the discovery table is not touched.
        if(device != null){            
            if(!receivedSubnetNodeId.equals(conflictingSubnetNodeId)){
                (device.getDeviceData()).setSubnetNodeId(BSubnetNode.make(
                    conflictingSubnetNodeId.getSubnetId(), conflictingSubnetNodeId.getNodeId()));
            }
        }

        return conflictingSubnetNodeId;
    }
   
    
    /**
     * Passing null for the device address means every non-default occurrence of the target is
     * counted.
     */
    public static int getConflictingNodeCount(BSubnetNode targetSubnetNodeId, BLonNetwork channel){
        return getConflictingNodeCount(targetSubnetNodeId,null, channel);
    } 
 
    
    /**
     * Fetches all addresses afresh and counts those equal to the target, skipping any default
     * address. An address equal to subnetNodeIdOfDevice is not counted, so the result is 0 when
     * the target and the device address are the same. A device and its discovery entry can both
     * add to the count for one address.
     */
    public static int getConflictingNodeCount(BSubnetNode targetSubnetNodeId, BSubnetNode subnetNodeIdOfDevice, BLonNetwork channel){        
        BSubnetNode[] subnetNodeIds = getAllSubnetNodeIds(channel);
        int count = 0;
        try{
            // Default entries are recognised by comparing encoded strings; an encoding IOException
            // is logged at trace level and rethrown as a localized failure.
            String defaultEncoded = BSubnetNode.DEFAULT.encodeToString();
            String encoded = null;
            for(int i = 0; i < subnetNodeIds.length ; i++){
                encoded = subnetNodeIds[i].encodeToString();
                if(!encoded.equals(defaultEncoded))
                    if(subnetNodeIds[i].equals(targetSubnetNodeId))
                        if(subnetNodeIdOfDevice == null)
                            count++;
                        else if(!subnetNodeIds[i].equals(subnetNodeIdOfDevice))
                            count++;
            }            
        }catch(IOException ioException){
            BWsDeviceManager.LOG.trace(ioException.getMessage(),ioException);
            throw new LocalizableRuntimeException(moduleName, "lonUtil.get.conflict.node.count.failed"); 
        }
        return count;
    }
      
    /**
     * get all logical address in the station
     * @return
     */
    public static BSubnetNode[] getAllSubnetNodeIds(BLonNetwork channel){
        ArrayList temp = new ArrayList();
        // Selects the DeviceData of every device under this network's slot path. The cast below
        // relies on the returned array having the runtime type of the prototype array passed in.
        String query = "station:|"+channel.getSlotPathOrd().toString()+"|bql:select * from lonworks:DeviceData";
        BObject[] bDeviceData = Util.executeQuery(BOrd.make(query), new BDeviceData[1]);

        if(bDeviceData != null){
            BDeviceData[] bData = ((BDeviceData[]) (bDeviceData));
            for(int i=0;i<bData.length;i++)
                temp.add(bData[i].getSubnetNodeId());
        }
        
        // Discovery entries under the network management add the addresses of found nodes, so the
        // same node can appear twice in the result.
        query = "station:|"+channel.getLonNetmgmt().getSlotPathOrd().toString()+"|bql:select * from lonworks:DeviceEntry";
        
        bDeviceData = Util.executeQuery(BOrd.make(query), new BDeviceEntry[1]);
        
        if(bDeviceData != null){
            BDeviceEntry[] bData = ((BDeviceEntry[]) (bDeviceData));
            for(int i=0;i< bData.length;i++)
                temp.add(BSubnetNode.make(bData[i].getSubnet(), bData[i].getNode()));
        }
        BSubnetNode[] returnObject = null;
        // An empty result yields null, never an empty array, and correctSubnetNodeId tests for
        // that null.
        if(!temp.isEmpty())
            returnObject = ((BSubnetNode[]) temp.toArray(new BSubnetNode[1]));
        return returnObject;
    }
    
    
    
    /**
     * checks whether the neuron id is used by a device in any of the given networks
     * @param neuronId
     * @return
     */
    public static boolean isNeuronIdPresent(BNeuronId neuronId, BLonNetwork[] channels){
        // A null neuron id or a null network array both raise the same NullPointerException.
        if(neuronId == null || channels == null)
            throw new NullPointerException("Neuron id cannot be passed as null");
        // The default neuron id, compared by its string form, is never reported as present, so
        // unassigned devices never clash with each other.
        if(neuronId.toString().equals(BNeuronId.DEFAULT.toString()))
            return false;

        BNeuronId[] neuronIds = null; 
        for(int i=0;i<channels.length;i++){
            neuronIds = getAllNeuronIds(channels[i]);
            // Networks without any DeviceData are skipped.
            if(neuronIds == null)
                continue;
            for(int j=0;j<neuronIds.length;j++){
                if(neuronIds[j].equals(neuronId))
                    return true;
            }
        }    
        return false;
    }
    
    /**
     * get all neuron ids from the station
     * @param channel
     * @return
     */
    public static BNeuronId[] getAllNeuronIds(BLonNetwork channel){
        if(channel == null)
            throw new IllegalArgumentException("netowrk cannot be passed as Null");
        String query = "station:|"+channel.getSlotPathOrd().toString()+"|bql:select * from lonworks:DeviceData";
        BObject[] bDeviceData = Util.executeQuery(BOrd.make(query), new BDeviceData[1]);

        // Both a missing result and an empty result give null rather than an empty array.
        if(bDeviceData == null)
            return null;
        
        if(bDeviceData.length < 1)
            return null;
        
        BNeuronId []neuronIds = new BNeuronId[bDeviceData.length]; 
        for(int i =0; i<bDeviceData.length; i++){
            neuronIds[i] = ((BDeviceData) (bDeviceData[i])).getNeuronId();
        }
        return neuronIds;
    }
    
    /**
     * If logicalAddress is NULL then default logical address is assigned
     * @param logicalAddress
     * @return
     */
    public static BSubnetNode getSubnetNodeId(String logicalAddress){
        // The DEFAULT instance serves as the prototype for decodeFromString. A malformed string
        // raises a localized error whose key is prefixed with the module name and which carries
        // the input as its argument.
        BSubnetNode subnetNode = BSubnetNode.DEFAULT;
        if(logicalAddress == null || logicalAddress.equals(""))
            return subnetNode;
        try{
            subnetNode = (BSubnetNode)subnetNode.decodeFromString(logicalAddress);
        }catch(IOException ioException){
            throw new LocalizableRuntimeException(moduleName, moduleName+".Error.LogicalAddressFormat", new Object[] {
                logicalAddress
            });
        }
        return subnetNode; 
    }
    
    /**
     * If physicalAddress is NULL then default physical address is assigned
     * @param physicalAddress
     * @return
     */
    public static BNeuronId getNeuronId(String physicalAddress){
        // Decodes the same way as getSubnetNodeId; null or empty input gives the default neuron
        // id, and malformed input raises the physical-address format error.
        BNeuronId neuronId = BNeuronId.DEFAULT;
        if(physicalAddress == null || physicalAddress.equals(""))
            return neuronId;
        try{
            neuronId = (BNeuronId)neuronId.decodeFromString(physicalAddress);                
        }catch(IOException ioException){
            throw new LocalizableRuntimeException(moduleName, moduleName+".Error.PhysicalAddressFormat", new Object[] {
                physicalAddress
            });
        }
        return neuronId;
    }
    
    /**
     * commission the dynamic device
     * 
     * @param dynamicDevice
     * @throws InterruptedException
     */
    public static void commission(BDynamicDevice dynamicDevice) throws InterruptedException{
        BOrd jobOrd=null;
        // The parameter carries the device's current address both as a single subnet/node and as a
        // one-element array string, with service pin mode off. Whatever address the device data
        // holds at call time is what gets commissioned.
        BCommissionParameter bCommissionParameter = new BCommissionParameter();
        BDeviceData deviceData = dynamicDevice.getDeviceData();
        BNeuronId neuronId = deviceData.getNeuronId();
        BSubnetNode subnetNode = deviceData.getSubnetNodeId();
        bCommissionParameter.setSubnetNode(subnetNode);
        bCommissionParameter.setSubnetNodeArray(LonStringUtil.toString(new BSimple[] {
            subnetNode
        })); 
        bCommissionParameter.setServicePin(false);
        // The device's parent must be a BLonNetwork; its network management starts the
        // commissioning job and returns the job's ord.
        BLonNetwork bnw =(BLonNetwork)dynamicDevice.getParent(); 
        LOG.message("Commisioning device with neuronid:"+neuronId+" subnetNode:"+subnetNode);
        jobOrd = bnw.getLonNetmgmt().commissionDevice(bCommissionParameter);
        // The job ord is resolved under the station scheme to a BJob, which is run synchronously.
        // A false result becomes a commission failure localized under JobUtil's module, whose
        // class is loaded and cached here on first use.
        BJob job = (BJob)((BOrd.make(new StringBuffer().append("station:|").append(jobOrd.toString()).toString())).get());
        if(!JobUtil.runSynchronousJob(job))
            throw new LocalizableRuntimeException(Sys.getModuleForClass(jobUtilClass != null ? jobUtilClass : (jobUtilClass = classForName("[Lcom.honeywell.ws.device.mgmt.jobs.JobUtil;", false))).getModuleName(), "WsDevice.CommissionFailed");
    }
    
    /**
     * Loads the class through its array type name ("[L...;") and, when wantArray is false, returns the
     * element type, so callers get the named class itself. A missing class surfaces as
     * NoClassDefFoundError instead of a checked exception.
     */
    static Class classForName(String className, boolean wantArray)
    {
        try
        {
            Class clazz = Class.forName(className);
            return wantArray ? clazz : clazz.getComponentType();
        }
        catch(ClassNotFoundException e)
        {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }
        
}

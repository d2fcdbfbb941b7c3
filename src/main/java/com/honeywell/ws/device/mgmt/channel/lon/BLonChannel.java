package com.honeywell.ws.device.mgmt.channel.lon;

import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.common.objects.BWsDevice;
import com.honeywell.ws.common.util.DisplayName;
import com.honeywell.ws.device.mgmt.BIChannel;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.device.mgmt.DeviceTemplates;
import com.honeywell.ws.device.mgmt.exceptions.LogicalAddressConflictException;
import com.honeywell.ws.device.mgmt.jobs.JobUtil;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.objects.BWsDevLinkStatus;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;
import com.honeywell.ws.device.mgmt.objects.BWsLinkablePoint;
import com.honeywell.ws.device.mgmt.objects.template.Application;
import com.honeywell.ws.device.mgmt.objects.template.DeviceType;
import com.honeywell.ws.device.mgmt.objects.template.Model;
import com.honeywell.ws.device.mgmt.utils.Util;
import com.tridium.lonworks.datatypes.BDeviceEntry;
import com.tridium.lonworks.datatypes.BLearnParameter;
import com.tridium.lonworks.datatypes.BLinkEntry;
import com.tridium.lonworks.datatypes.BLinkEntryTable;
import com.tridium.lonworks.netmgmt.BLonBindJob;
import com.tridium.lonworks.netmgmt.BLonDiscoverJob;
import com.tridium.lonworks.netmgmt.BLonLearnJob;
import com.tridium.lonworks.netmgmt.BLonNetmgmt;
import com.tridium.lonworks.util.LonStringUtil;

import java.io.IOException;
import java.util.ArrayList;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.file.BFileSystem;
import javax.baja.file.FilePath;
import javax.baja.job.BJob;
import javax.baja.job.JobLogItem;
import javax.baja.log.Log;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BINvContainer;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BLonNetwork;
import javax.baja.lonworks.BLonObject;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.lonworks.enums.BLonReceiveTimer;
import javax.baja.naming.BOrd;
import javax.baja.space.Mark;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Cursor;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 *  BLonChannel encapsulate's the lon networks support for device management.
 *
 */
public class BLonChannel extends BObject implements BIChannel {
  
  /*-
   class BLonChannel 
   {
     properties
     {
     }

     actions
     {
     }

     topics 
     {
     }
   }

   +*/

  // Module name
  private static String moduleName;
  
    /* This folder is used to store the xml files exported when
       discovering dynamic devices.  */
    private static final String DEVICE_LNMLS_FOLDER = "^deviceLNMLs"; 
  
  ////////////////////////////////////////////////////////////////
  // Class initializer
  ////////////////////////////////////////////////////////////////
  
  static {

    // The module name serves as the lexicon module for localized errors and as the log name.
    moduleName = Sys.getModuleForClass(BLonChannel.class).getModuleName();
  }
  ////////////////////////////////////////////////////////////////
  // BIChannel implementation
  ////////////////////////////////////////////////////////////////  
  
  /**
   * initialize lon network with default values.
   */
  public void init(BDeviceNetwork netmgmt)
  {             
    // Overwrites the network's comm, poll and tuning settings every time it is called. A network
    // of any other type fails this cast.
    BLonNetwork lonNetmgmt = (BLonNetwork)netmgmt;

    lonNetmgmt.getLonCommConfig().setRetryCount(5);
    lonNetmgmt.getLonCommConfig().setReceiveTimer(BLonReceiveTimer.milliSec1024);
    lonNetmgmt.getPollService().setNormalRate(BRelTime.makeSeconds(15));
    
    lonNetmgmt.getTuningPolicies().getDefaultPolicy().setStaleTime(BRelTime.makeSeconds(60));

    // The max write time is set to zero seconds.
    lonNetmgmt.getTuningPolicies().getDefaultPolicy().setMaxWriteTime(BRelTime.makeSeconds(0));

  }
  
  
  /**
   * Add a given device to the neuron network. The parameters are co-ordinates
   * to add the device in the network.
   *
   * @param network BDeviceNetwork those network accept devices of this type of channel
   * @param complexPAddr Physical address of device
   * @param complexLAddr Logical address of device
   * @param device Device to be added
   * @return Reference to the newly configured device in the network.
   */
  public BDevice addDevice(BDeviceNetwork network,
                           String complexPAddr,
                           String complexLAddr,
                           BDevice device)
  {
    // The type checks come first, so a wrong network or device gives a clear message instead of a
    // ClassCastException.
    if(!(network instanceof BLonNetwork))
    {
      throw new RuntimeException("Network not of type BLonNetwork");
    }
    if(!(device instanceof BDynamicDevice))
    {
      throw new RuntimeException("Device not of type BDynamicDevice");
    }
      
    BLonNetwork lonNetwork = (BLonNetwork)network;
    
    // Making sure that NeuronId doesn't exist in network already
    BComplex parent = lonNetwork.getParent();

    if(parent == null)
      throw new RuntimeException("LonNetwork not parented");

    // Collect every LON network under the same parent, so the neuron id check covers sibling
    // networks as well as the target one.
    BLonNetwork[] lonNetworks = null;
    
    BComponent parentComponent = (BComponent) parent;
    Object[] children = parentComponent.getChildren(BLonNetwork.class);
    
    Array networks = new Array(BLonNetwork.class);
    networks.addAll(children);
    
    // trim returns a typed BLonNetwork[] holding just the children found. It is empty when there
    // are none.
    lonNetworks = (BLonNetwork[])networks.trim();
    
    // Checking if neuronid isn't present in existing network(s).
    BNeuronId neuronId = LonUtil.getNeuronId(complexPAddr);
    // A neuron id may appear only once across all sibling LON networks.
    if(LonUtil.isNeuronIdPresent(neuronId,lonNetworks))
    {
      throw new LocalizableRuntimeException(moduleName,"BIChannel.Error.PhysicalAddressExists",new Object[]{neuronId});
    }


    // Checking for logical address conflict
    BSubnetNode logicalAddr = LonUtil.getSubnetNodeId(complexLAddr);
    
    // Check for any logical address conflict

    int conflictingDevCount = getConflictingNodeCount(logicalAddr, lonNetwork);
    // The node discovered with this neuron id at this subnet/node is the device itself.
    BDeviceEntry self = lonNetwork.getLonNetmgmt().getDeviceDiscoverTable().findEntry(neuronId);
    if (self != null && self.getSubnetNodeId().equals(logicalAddr))
      conflictingDevCount--;
    
    // Any other device or node at this subnet/node raises the conflict.
    if (conflictingDevCount > 0)
    {
      // The exception carries the clashing address, so the caller can retry through
      // resolveLogicalAddressConflict.
      LogicalAddressConflictException logiAddrConflictEx =  new LogicalAddressConflictException(moduleName,"BIChannel.Error.LogicalAddressConflict");
      logiAddrConflictEx.setLogicalAddress(logicalAddr.toString());
      throw logiAddrConflictEx;
    }
    
    return addDeviceToNetwork(network, device, neuronId, logicalAddr);
  }

  /**
   * Add a device to the network, given a NeuronId and a base device.
   *
   * @param network The network to add the device to.
   * @param baseDevice, The device to add to the network.
   * @param neuronId, The device's neuronId.
   * @param logicalAddr , The device's logical address  
   **/
  private final BDevice addDeviceToNetwork(BDeviceNetwork network, BDevice baseDevice,
                                           BNeuronId neuronId,
                                           BSubnetNode logicalAddr)
  {
    // If the copy fails, the exception is logged and thrown again, so the caller never gets back
    // the template it passed in as if it had been placed in the network. A failure after the copy
    // is only logged, and the caller gets the copy.
    BDevice result = baseDevice;

    // Get the name. Ensure it's unique in the network.
    String uniqueName = makeUniqueName(network, Mark.makeName(baseDevice));

    // Construct the Mark & copy into place
    Mark mark = new Mark(baseDevice, uniqueName);
    try
    {
      // The mark copies baseDevice under the unique name. The device that ends up in the network
      // is that copy, and baseDevice itself is left as it was.
      mark.copyTo(network, null); // Creates the mark object in network
      // Fetch the copy by name, because all later settings must go onto the copy.
      result = (BDevice)network.get(uniqueName);

      // Set the neuron ID + Lon Address  - this is when we know a physical
      // address.
      BDeviceData devData = ((BDynamicDevice)result).getDeviceData();
      devData.setNeuronId(neuronId);
      devData.setSubnetNodeId(logicalAddr);

      // A DEFAULT neuron id means no physical address is known yet, so the node state stays
      // unknown rather than configOnline.
      if (neuronId.equals(BNeuronId.DEFAULT))
        devData.setNodeState(BLonNodeState.unknown);
      else
        devData.setNodeState(BLonNodeState.configOnline);
    }
    catch(Exception e)
    {
      Log.getLog(moduleName).error("Error adding device.", e);
      if (result == baseDevice)
        throw new RuntimeException("Error adding device.", e);
    }

    return result;
  }
  
  
  /**
   * Add a given device to the LON network using
   * addDevice and return a reference
   * to the newly added device.
   * 
   * @param device Device to be added
   * @param network Network to add device to.
   * @return Reference to the newly added device.
   */
  public BDevice duplicateAndAddDevice(BDevice device, BDeviceNetwork network)
  {
    // Either argument being null raises NullPointerException.
    if(device != null && network != null)
    {
      if(!(network instanceof BLonNetwork))
      {
        throw new RuntimeException("Network not of type BLonNetwork");
      }

      if(!(device instanceof BDynamicDevice))
      {
        throw new RuntimeException("Device not of type BDynamicDevice");
      }
          
      // Both addresses are passed as null, so the neuron id and subnet/node used depend on how
      // LonUtil parses null.
      return (BDynamicDevice)addDevice(network, null, null, (BDynamicDevice)device);
    }
    else
      throw new NullPointerException("duplicate device||NeuronId cannot be null");
  }
  
      /**
     * Discover all devices in the given network.
     * 
     * @param channel The network to discover devices in.
     */
    public BJob discoverDevices(BDeviceNetwork channel)
    {
      BLonNetmgmt lonNetmgmt = ((BLonNetwork)channel).getLonNetmgmt();
      BOrd discoverOrd = lonNetmgmt.discover();
      // The discover ord is resolved against netmgmt to get the job that was started.
      BJob job = (BJob)discoverOrd.resolve(lonNetmgmt).get();

      return job;
    }
    
    /**
     *  Determines if the given job is a 'network-
     *  management' job.
     */
    public boolean isNetManagementJob(BJob job)
    {
      boolean isNetMgmtJob = false;
      
      if (job.getType().is(BLonDiscoverJob.TYPE)
         || job.getType().is(BLonBindJob.TYPE)
            || job.getType().is(BLonLearnJob.TYPE))
        isNetMgmtJob = true;
      
      return isNetMgmtJob;
    }


  /**
   * Get the logical address of the given device.
   *
   * @param device BDevice for which logical address is to be obtained
   * @return LogicalAddress String representation of the logical address
   */
  public String getLogicalAddress(BDevice device)
  {
    if(!(device instanceof BLonDevice))
    {
      throw new RuntimeException("Device not of type BLonDevice");
    }
    
    BLonDevice lonDevice = (BLonDevice)device;
    // Stays empty when the address cannot be encoded. The IOException is only traced.
    String address = "";
    try
    {
      address = lonDevice.getSubnetNodeAddress().encodeToString();
    }
    catch(IOException e)
    {
      Log.getLog(moduleName).trace(e.getMessage(), e);
    }
    return address;
  }

  /**
   * Get the physical address of the given device.
   *
   * @param device BDevice for which physical address is to be obtained
   * @return PhysicalAddress String representation of the physical address
   */
  public String getPhysicalAddress(BDevice device)
  {
    if(!(device instanceof BLonDevice))
    {
      throw new RuntimeException("Device not of type BLonDevice");
    }
    
    BLonDevice lonDevice = (BLonDevice)device;
    String address = "";
    try
    {
      address = lonDevice.getNeuronIdAddress().encodeToString();
    }
    catch(IOException e)
    {
      Log.getLog(moduleName).trace(e.getMessage(), e);
    }
    return address;
  }

  /**
   * Set the physical address of the given device.
   *
   * @param device BDevice for which physical address is to be set
   * @param physicalAddress String representation of the physical address
   */
  public void setPhysicalAddress(BDevice device, String physicalAddress)
  {
    if(!(device instanceof BLonDevice))
    {
      throw new RuntimeException("Device not of type BLonDevice");
    }
    
    BLonDevice lonDevice = (BLonDevice)device;
    BDeviceData data = lonDevice.getDeviceData();
    // Only the stored neuron id changes. Nothing is sent to the device.
    data.setNeuronId(LonUtil.getNeuronId(physicalAddress));
  }

  /**
   * Set the logical address of the given device.
   *
   * @param device BDevice for which logical address is to be set
   * @param logicalAddress String representation of the logical address
   */
  public void setLogicalAddress(BDevice device, String logicalAddress)
  {
    if(!(device instanceof BLonDevice))
    {
      throw new RuntimeException("Device not of type BLonDevice");
    }

    BLonDevice lonDevice = (BLonDevice)device;
    BDeviceData data = lonDevice.getDeviceData();

    data.setSubnetNodeId(LonUtil.getSubnetNodeId(logicalAddress));
  }

  /**
   * Create a device from a device template in the device manager
   *
   * @param deviceType The device type of the neuron device to be added
   * @param deviceModel The device model of the neuron device to be added
   * @param applType The application type of the neuron device to be added
   * @param applVersion The application version of the neuron device to be added
   *
   * @return Reference to the newly added device.
   */
  public BDevice createDevice(String deviceType,
                              String deviceModel,
                              String applType,
                              String applVersion)
  {
    return(DeviceTemplates.getDeviceTemplate(deviceType,
                                                  deviceModel,
                                                  applType,
                                                  applVersion));
  }


  /**
   * Create a device from a xml file
   *
   * @param fileUrl path where lnml file is located
   * @param displayName The application name of the neuron device to be added
   * @param version The application version of the neuron device to be added
   *
   * @return Reference to the newly added device, or null if the file could not be moved.
   */
  public BDevice createDevice(String fileUrl,
                        String displayName,
                        String version)
  {
    // The stored file name is version, then name, then ".lnml", with spaces turned into
    // underscores. For example, version "1.0" and name "My App" give "1.0My_App.lnml".
    // deleteDeviceApplicationFile must build the same name.
    displayName = new StringBuffer().append(version).append(displayName).append(".lnml").toString().replace(' ','_');
    FilePath srcPath = new FilePath(fileUrl);
    FilePath destPath = new FilePath(new StringBuffer().append(DEVICE_LNMLS_FOLDER).append("/").append(displayName).toString());
    
    // Any file already at the destination is deleted first, so the move is not blocked by an older
    // file with the same name.
    try
    {
      /* Delete the exiting file if it was available, with the same name */
      if(BFileSystem.INSTANCE.findFile(destPath) != null)
        BFileSystem.INSTANCE.delete(destPath, null);

      /* move the xml file into the lnml folder under the new name */
      BFileSystem.INSTANCE.move(srcPath, destPath);
    }
    catch(IOException e)
    {
      Log.getLog(moduleName).trace(e.getMessage(), e);
      // A failed delete or move is only traced, and the caller gets null instead of a device.
      return null;
    }
    
    BOrd devOrd = BFileSystem.INSTANCE.getAbsoluteOrd(destPath);
    String spec = getThirdPartyDeviceTypeSpec();
    // The device is a dynamic-device template with no model or application. Its definition comes
    // from the moved XML file set on the next line.
    BDynamicDevice device = (BDynamicDevice)DeviceTemplates.getDeviceTemplate(spec, null, null, null); 
    device.setXmlFile(devOrd);
    
    return device;
  }

  /**
   * returns dynamic type device spec.
   */
  public String getThirdPartyDeviceTypeSpec()
  {
    return "lonworks:DynamicDevice";
  }

  /**
   * Deletes the stored lnml file for the given application name and version.
   */
  public void deleteDeviceApplicationFile(String name, String version)
  {
    // Same naming rule as createDevice, so the file stored there is the one deleted here.
    name = new StringBuffer().append(version).append(name).append(".lnml").toString().replace(' ','_');
    FilePath filePath = new FilePath(new StringBuffer().append(DEVICE_LNMLS_FOLDER).append("/").append(name).toString());
    
    Log.getLog(moduleName).trace(new StringBuffer().append("Deleting file ").append(filePath).toString());
    try
    {
      BFileSystem.INSTANCE.delete(filePath);
    }
    catch(IOException e)
    {
      Log.getLog(moduleName).trace(e.getMessage(), e);
    }
  }

  /**
   * Get the list of discovered devices.  Returns an array of BWsDeviceDetails
   *
   * @param channel Network on which the search for discovered devices is to be done
   */
  public BWsDeviceDetails[] getDiscoveredDevices(BDeviceNetwork channel) throws Exception
  {
    if(!(channel instanceof BLonNetwork))
    {
      throw new RuntimeException("Network not of type BLonNetwork");
    }
    
    BLonNetwork network = (BLonNetwork)channel;

    BDeviceEntry[] devices = network.getLonNetmgmt().getDeviceDiscoverTable().getDeviceEntries();
    
    // Returns null, not an empty array, when the discover table holds no entries array.
    if(devices == null)
      return null;

    /* Collect the names already in use */
    BWsDeviceDetails[] wsDevices = new BWsDeviceDetails[devices.length];
    ArrayList usedDName = new ArrayList();
    String displayName = null;
    for (int ii = 0; ii < devices.length; ii++)
    {
      // Determine displayname by device type
      wsDevices[ii] = createWsDevice(network, devices[ii]);
      displayName = wsDevices[ii].getDeviceType().substring(wsDevices[ii].getDeviceType().indexOf(":") + 1);
      usedDName.add(displayName);
    }
    
    for (int ii = 0; ii < devices.length; ii++)
    {
      // Each entry is built again, replacing the object from the first pass before it gets its
      // display name.
      wsDevices[ii] = createWsDevice(network, devices[ii]);
      displayName = wsDevices[ii].getDeviceType();
      // Keeps only the part after the colon. For example, "lonworks:DynamicDevice" gives
      // "DynamicDevice".
      displayName = displayName.substring(displayName.indexOf(":") + 1);
      
      /* ignore the information which is available after | ex: |Lon Object 1 */
      if(displayName.indexOf("|") >= 0)
          displayName = displayName.substring(0, displayName.indexOf("|"));

      /* Make displayName unique */
      displayName = DisplayName.getUniqueDisplayName(network, usedDName, displayName);
      wsDevices[ii].setDeviceDisplayName(displayName);
      // Recording the name stops later entries from reusing it.
      usedDName.add(displayName);
    }
    
    return wsDevices;
  }

  /**
   * Creates BWsDevice instance based on discovered device.
   */
  protected BWsDeviceDetails createWsDevice(BLonNetwork channel, BDeviceEntry device)
    throws Exception
  {
    BWsDeviceDetails wsDevice = new BWsDeviceDetails();

    wsDevice.setDeviceName(device.getDevName());
    wsDevice.setPhysicalAddress(device.getNeuronId().encodeToString());
    wsDevice.setLogicalAddress(device.getSubnetNodeId().encodeToString());

    // Set device type
    DeviceType[] deviceTypes = DeviceTemplates.getDeviceTypes();
    boolean isSet = false;
    for (int jj = 0; jj < deviceTypes.length; jj++)
    {
      // Program ids are compared without regard to case. The first matching device type wins.
      String progid = device.getProgramId().encodeToString();

      if (deviceTypes[jj].getProgId().equalsIgnoreCase(progid))
      {
        wsDevice.setDeviceType(deviceTypes[jj].getName());
        isSet = true;
        break;
      }
    }

    // Devices with no matching template are reported with the dynamic-device spec.
    if (!isSet)
    {
      wsDevice.setDeviceType(getThirdPartyDeviceTypeSpec());
    }

    /*================================================================
     * Set channel information to WsDevice
     *================================================================
     */
    BWsChannel wsChannel = wsDevice.getChannel();

    wsChannel.setChannelDisplayName(channel.getDisplayName(null));
    wsChannel.setChannelName(channel.getName());
    wsChannel.setChannelRef(channel);
    wsChannel.setChannelType(channel.getType().getTypeSpec());

    return wsDevice;
  }

  /**
   * Matches the given device with the discovered device that has the
   * given physical address.
   *
   * @param channel Network the device belongs to
   * @param address Physical address (NeuronId) of the discovered device
   * @param device Device to be matched
   *
   * @exception Exception Exception generated while matching
   */
  public void matchDevice(BDeviceNetwork channel,
                             String address,
                             BDevice device)
    throws Exception
  {
    if(!(channel instanceof BLonNetwork))
    {
      throw new RuntimeException("Network not of type BLonNetwork");
    }
      
    BLonNetwork lonNetwork = (BLonNetwork)channel;

    matchDevice(lonNetwork, LonUtil.getNeuronId(address) ,device);
  }


  /**
   * Resolves error caused when there already exists a device with same logical
   * address.  Basically, it assigns a new logical address to the given
   * device and commissions it. When assigning new logical
   * address also care is taken to ensure that there is no logical address
   * conflict.
   *
   * @param channel Network to which the device is being added.
   * @param device Device to be assigned a new logical address
   * @param physicalAddress String containing the NeuronId of the current device.
   * @param addToNwk True if device was not added to the network earlier, false otherwise
   *
   * @return returns Reference to the new device that was added in case addToNwk
   * parameter was true, else returns reference to existing parameter.
   */
  public BDevice resolveLogicalAddressConflict(BDeviceNetwork channel,
                                                                 BDevice device,
                                                                 String physicalAddress,
                                                                 boolean addToNwk)
  {
    BNeuronId uId = LonUtil.getNeuronId(physicalAddress);
    BDevice returnValue = device;

    if(!(channel instanceof BLonNetwork))
    {
      throw new RuntimeException("Network not of type BLonNetwork");
    }
    if(!(device instanceof BDynamicDevice))
    {
      throw new RuntimeException("Device not of type BDynamicDevice");
    }

    // Make the subnetNodeId unique

    if (addToNwk == true)
    {
      // A null device asks for a subnet/node chosen for this neuron id alone; a neuron id that was
      // not discovered starts from the template's address. It is set on the template so the copy
      // made next carries it.
      BSubnetNode nodeId = LonUtil.correctSubnetNodeId((BLonNetwork)channel, null, uId);
      if (nodeId == null)
        nodeId = LonUtil.correctSubnetNodeId((BLonNetwork)channel, (BDynamicDevice)device, null);
      ((BDynamicDevice)device).getDeviceData().setSubnetNodeId(nodeId);
      // addDeviceToNetwork writes the neuron id and nodeId again onto the copy and returns the
      // copy.
      returnValue = addDeviceToNetwork(channel, device, uId, nodeId);
    }
    else
      LonUtil.correctSubnetNodeId((BLonNetwork)channel, (BDynamicDevice)device, uId);

    // An interrupted commission is logged, and the device is still returned.
    try
    {
      // Commissioning runs on the device that was returned, that is the new copy when addToNwk is
      // true.
      LonUtil.commission((BDynamicDevice)returnValue);
    }
    catch (InterruptedException exc)
    {
      Log.getLog(moduleName).error(exc.getMessage(), exc);
    }

    return returnValue;
  }

  /**
   * Returns string "lonworks:DynamicDevice"
   */
  public String getBaseDeviceTypeSpec()
  {
    return "lonworks:DynamicDevice";
  }
  
  ////////////////////////////////////////////////////////////////
  // Internal methods
  ////////////////////////////////////////////////////////////////
  
    /**
     * Synchronously learn links for online dynamic devices
     * in specified network. Returns true if job was successful.
     */
    protected boolean learnLinks(BLonNetwork network)
      throws InterruptedException
    {
      // Retrieve the deviceIds for all dynamic devices
      // in this network
      BSubnetNode[] nodeIds = getSubnetNodeOfOnlineDynamicDevice(network);
    
      // if no node is found ,then return true.
      if (nodeIds == null) 
        return true; 
    
      // The online nodes are passed to the learn job as one string, so the learn covers only these
      // devices.
      String nodeIdString = LonStringUtil.toString(nodeIds);

      BLearnParameter param = new BLearnParameter();
      param.setLearnLinks(true);
      param.setSubnetNodeArray(nodeIdString);
      // Only links are learned. Device configuration is not uploaded.
      param.setUploadConfigData(false);

      BLonNetmgmt lonNetmgmt = network.getLonNetmgmt();
      BOrd learnOrd = lonNetmgmt.learn(param);
     
      // Retrieve the job
      BJob job = (BJob)BOrd.make("station:|" + learnOrd.toString()).get();
      // Blocks until the learn job ends and returns its success as reported by JobUtil.
      return JobUtil.runSynchronousJob(job);

    }


  /**
   * Match device.
   */
  protected void matchDevice(BLonNetwork lonNetwork, BNeuronId physicalAddress, BDevice device) throws Exception
  {
    // The device must already be in the discover table under this neuron id.
    BDeviceEntry deviceEntry = lonNetwork.getLonNetmgmt().getDeviceDiscoverTable().findEntry(physicalAddress);
    BSubnetNode deviceLogicalAddress = deviceEntry.getSubnetNodeId();
    
    // Check for any logical address conflict 
    int conflictingDevCount = LonUtil.getConflictingNodeCount(deviceLogicalAddress, ((BLonDevice)device).getDeviceData().getSubnetNodeId(), lonNetwork); 
    // More than one device at the discovered address blocks the match.
    if(conflictingDevCount > 1) 
    {
      throw new LocalizableRuntimeException(moduleName,"BIChannel.Error.LogicalAddressConflict",new Object[]{deviceLogicalAddress});
    }

    ((BLonDevice)device).getDeviceData().setSubnetNodeId(deviceLogicalAddress);
    ((BLonDevice)device).getDeviceData().setNeuronId(deviceEntry.getNeuronId());

    // Ping refreshes the device's status now that its addresses are set.
    device.ping();
  }   // matchDevice()
  
  /**
   * Returns the total count of dynamic devices in the specified network that have
   * the input logical address.
   */
  protected int getConflictingNodeCount(BSubnetNode logicalAddr, BLonNetwork network)
  {
    return LonUtil.getConflictingNodeCount(logicalAddr, network);
  }

  /**
   * Returns the subnet/node ids of the online dynamic devices in the specified
   * network, or null if there are none.
   */
  protected BSubnetNode[] getSubnetNodeOfOnlineDynamicDevice(BLonNetwork network)
  {
    // Build query string
    String query = "station:|" + network.getSlotPathOrd().toString() + "|bql:select * from lonworks:DynamicDevice";
    // The one-element array only tells executeQuery which array type to return.
    BDynamicDevice[] devices = new BDynamicDevice[1];

    // Execute the query
    BObject[] objects = Util.executeQuery(BOrd.make(query), devices);

    if (objects == null)
      return null;

    
    devices = (BDynamicDevice[])objects;
    
    ArrayList nodeIds = new ArrayList();
    for (int i = 0; i < devices.length; ++i)
    {
      // Down, disabled or faulty devices are left out, so learnLinks only contacts devices
      // expected to answer.
      if (devices[i].isDown() || devices[i].isDisabled() || devices[i].isFault())
        continue;

      nodeIds.add(devices[i].getDeviceData().getSubnetNodeId());
    }

    // Returns null rather than an empty array. learnLinks treats null as nothing to learn and
    // reports success.
    if (nodeIds.size() < 1)
      return null;

    return (BSubnetNode[])nodeIds.toArray(new BSubnetNode[nodeIds.size()]);
  }  

  public BComplex getDeviceTemplate()
  {
    DeviceType [] devTypes = DeviceTemplates.getDeviceTypes();
    BComponent devTypesComponent = new BComponent();
    
    for(int index=0; devTypes != null && index < devTypes.length; ++index)
    {
      String devType = devTypes[index].getName();

      Model[] models = DeviceTemplates.getDeviceModels(devType);
      BComponent modelsComponent = new BComponent(); 
      
      for(int modelIndex = 0; models != null && modelIndex < models.length; ++modelIndex)
      {
        String modelName = models[modelIndex].getName();
        String modelId = models[modelIndex].getModelId();

        Application[] application = DeviceTemplates.getDeviceApplications(devType, modelName);
        BComponent applComponent = new BComponent();   
        
        for(int applIndex = 0; application != null && applIndex < application.length; ++applIndex)   
        {
          String applName = application[applIndex].getName();
          String version = application[applIndex].getVersion();
        
          BComponent versionComponent = null;
          // Applications with the same display name share one component, and each of their
          // versions is added under its "version" child.
          BComponent applicationComponent = getApplnComponent(applComponent, applName);
          if(applicationComponent == null)
          {
            applicationComponent = new BComponent();
            versionComponent = new BComponent();
            applicationComponent.add("version", versionComponent);
            
            // A name ending in "?" makes the component pick a unique slot name, so repeated
            // entries do not collide.
            applComponent.add("application?", applicationComponent);
            // The display name is what getApplnComponent matches on when a later version of the
            // same application arrives.
            DisplayName.setDisplayName(applicationComponent, applName);
            applicationComponent.add("name", BString.make(applName));
          }
          else
            versionComponent = (BComponent)applicationComponent.get("version");

          versionComponent.add("versionNumber?", BString.make(version));
        }

        // Display names are needed only while this model's applications are grouped, so they are
        // stripped before the model is added.
        DisplayName.removeAllDisplayNames(applComponent);
        applComponent.add("modeId", BString.make(modelId));
        applComponent.add("name", BString.make(modelName));
        modelsComponent.add("model?", applComponent);
      }

      modelsComponent.add("progId", BString.make(devTypes[index].getProgId()));
      modelsComponent.add("name", BString.make(devType));
      devTypesComponent.add("devType?", modelsComponent);
    }
    return devTypesComponent;
  }
 
    private final BComponent getApplnComponent(BComponent comp , String name)
    {
      Property[] props = comp.getPropertiesArray();

      for(int ii=0; ii<props.length; ii++)
      {
        BValue v = comp.get(props[ii]);

        if(v instanceof BComponent)
        {
          // Matches on display name, not slot name. The first match wins, and null is returned
          // when none matches.
          if(((BComponent)v).getDisplayName(null).equals(name))
            return (BComponent)v;
        }
      }
      return null;
    }
    
  

  /**
   * Get logical address for connection that is used to
   * communicate with devices in given network.
   */
  public String getChannelLogicalAddress(BDeviceNetwork channel) throws Exception
  {
    // The address reported is the network's local LON device, not a field device.
    BLonDevice device = ((BLonNetwork)channel).getLocalLonDevice();

    return device.getSubnetNodeAddress().encodeToString();
  }  

  /**
   * Set new logical address to device.
   */
  public void setChannelLogicalAddress(BDeviceNetwork channel,
                                        String address,
                                        boolean overwriteDevice,
                                        String deviceName)
    throws Exception
  {
    // Only the network's local LON device is changed here, not a field device.
    BLonDevice device = ((BLonNetwork)channel).getLocalLonDevice();

    BSubnetNode subnetNodeId = LonUtil.getSubnetNodeId(address);

    // Writing the same subnet/node again is skipped, so an unchanged address never triggers the
    // conflict check.
    if (subnetNodeId.equals(device.getDeviceData().getSubnetNodeId()))
      return; // no change, so ignore



    // Here any single device already at the address counts as a conflict, as in addDevice.
    if(getConflictingNodeCount(subnetNodeId, (BLonNetwork)channel) > 0)
    {
      // apply node id under special conditions
      if (overwriteDevice == false)
      {
        LogicalAddressConflictException conflict = new LogicalAddressConflictException(moduleName, "BIChannel.Error.LogicalAddressConflict");
        conflict.setLogicalAddress(address);
        throw conflict;
      }

      // Apply the requested address first. The value returned by correctSubnetNodeId below is what
      // finally gets written.
      device.getDeviceData().setSubnetNodeId(subnetNodeId);

      subnetNodeId = LonUtil.correctSubnetNodeId((BLonNetwork)channel, device, null);
    }
    
    device.getDeviceData().setSubnetNodeId(subnetNodeId);
  }  
  
  public void setChannelDisplayName(BDeviceNetwork channel, String displayName)
  {
    DisplayName.setDisplayName(channel, displayName);
  }  
   
   /** Returns name, or name followed by a number, so that no slot of devices has that name. */
   
   private final String makeUniqueName(BComponent devices , String name)
   {
     String baseName = name;
     int offset = 0;

     Slot[] slots = devices.getSlotsArray();
     // The loop runs while a slot still has the candidate name. With no slots at all, the name is
     // returned unchanged.
     for(;slots.length > 0;)
     {
       boolean reset = false;
       for(int ii=0; ii<slots.length; ii++)
       {
         if(slots[ii].getName().equals(name))
         {
           reset = true;
           break;
         }
       }

       if(reset)
       {
         ++offset;
         // Suffixes count up from the original name. If "Dev" and "Dev1" are taken, the result is
         // "Dev2".
         name = new StringBuffer().append(baseName).append(offset).toString();
       }
       else
         break;
     }

     return name;
   }
   
   
   public void addDeviceLink(BWsDevLink lnk)
   {
     BWsDevice srcWsDevice = lnk.getSrcDevice();
     BWsDevice targetWsDevice = lnk.getTargetDevice();
     
     /*-------------------------------------------------------------------
      * Resolve the wsdevice
      *-------------------------------------------------------------------
      */
     
     BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
     srcWsDevice = deviceManager.resolveDevice(srcWsDevice);
     targetWsDevice = deviceManager.resolveDevice(targetWsDevice);
     
     BObject srcDevice = srcWsDevice.getDeviceRef();
     BObject targetDevice = targetWsDevice.getDeviceRef();
     
     // A non-blank object name moves the link endpoint from the device to that LON object inside
     // it.
     if(srcWsDevice.getObjectName().trim().length() > 0)
       srcDevice = this.getObjectRef((BLonDevice)srcDevice , srcWsDevice.getObjectName());

     if(targetWsDevice.getObjectName().trim().length() > 0)
       targetDevice = this.getObjectRef((BLonDevice)targetDevice , targetWsDevice.getObjectName());

     Slot srcSlot = ((BComponent)srcDevice).getSlot(lnk.getSrcPoint());
     Slot targetSlot = ((BComponent)targetDevice).getSlot(lnk.getTargetPoint());
     
     
     BLink[] links = ((BComponent)targetDevice).getLinks();
     
     boolean linkExists = false;
     
     // A link counts as existing when its source component has the same nav ord and both slot
     // names match.
     for(int ii=0; links != null && ii<links.length; ii++)
     {
       BLink lk = links[ii];
       if(lk.getSourceComponent().getNavOrd().equals(((BComponent)srcDevice).getNavOrd())
          && lk.getSourceSlotName().equals(srcSlot.getName())
          && lk.getTargetSlotName().equals(targetSlot.getName()))
       {
         linkExists = true;
         break;
       }
     }
     
     if(linkExists)
      throw new LocalizableRuntimeException("wsDeviceMgmt", "duplicate.device.link");
    
     // The link is made on the target, since links live on the component that receives the value.
     BLink newLink = ((BComponent)targetDevice).makeLink((BComponent)srcDevice,
                                                                        srcSlot,
                                                                        targetSlot,
                                                                        null);
      
      
    ((BComponent)targetDevice).add(null, newLink);
    // Activated only after it has been added to the target.
    newLink.activate();
   }
   
   
  private final BComponent getObjectRef(BLonDevice device , String objectName)
  {
    BLonObject[] lonObjects = device.getLonObjects();
    for(int ii=0; lonObjects != null && ii<lonObjects.length; ii++)
    {
      if(lonObjects[ii].getName().equals(objectName))
        return lonObjects[ii];
    }

    // A missing object always raises an exception. This method never returns null.
    throw new LocalizableRuntimeException("wsDeviceMgmt", "device.object.not.found", new Object[]{objectName});
  }   


   public void deleteDeviceLink(BWsDevLink lnk)
   {
     BWsDevice srcWsDevice = lnk.getSrcDevice();
     BWsDevice targetWsDevice = lnk.getTargetDevice();
     
     /*-------------------------------------------------------------------
      * Resolve the wsdevice
      *-------------------------------------------------------------------
      */
     
     BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
     srcWsDevice = deviceManager.resolveDevice(srcWsDevice);
     targetWsDevice = deviceManager.resolveDevice(targetWsDevice);
     
     BObject srcDevice = srcWsDevice.getDeviceRef();
     BObject targetDevice = targetWsDevice.getDeviceRef();
     
     if(srcWsDevice.getObjectName().trim().length() > 0)
       srcDevice = this.getObjectRef((BLonDevice)srcDevice , srcWsDevice.getObjectName());

     if(targetWsDevice.getObjectName().trim().length() > 0)
       targetDevice = this.getObjectRef((BLonDevice)targetDevice , targetWsDevice.getObjectName());
       

     Slot srcSlot = ((BComponent)srcDevice).getSlot(lnk.getSrcPoint());
     Slot targetSlot = ((BComponent)targetDevice).getSlot(lnk.getTargetPoint());

     BLink[] links = ((BComponent)targetDevice).getLinks();
     
     for(int ii=0; links != null && ii<links.length; ii++)
     {
       BLink lk = links[ii];
       
       boolean enteredLink = true;
       
       // Unlike addDeviceLink, the source is matched by equals on the component rather than by nav
       // ord.
       if(!lk.getSourceComponent().equals(srcDevice))
          enteredLink = false;

       if(!lk.getSourceSlotName().equals(srcSlot.getName()))
         enteredLink = false;

       if(!lk.getTargetSlotName().equals(targetSlot.getName()))
         enteredLink = false;
         
       // Found the entered Link now delete it
       if(enteredLink)
       {
        ((BComponent)targetDevice).remove(lk.getName());
        // Only the first matching link is removed. Nothing happens, and no error is raised, when
        // none matches.
        break;
       }       
     }
   }
   
   public BJob downloadLinks(BWsChannel channel)
    {
      BWsChannel wsChannel = BWsDeviceManager.getInstance().resolveChannel(channel);

      BLonNetwork network = (BLonNetwork)wsChannel.getChannelRef();
      BOrd downloadOrd = network.getLonNetmgmt().bind();
      // Prefixing with "station:" lets the bind ord resolve from the station root. The job is
      // returned without waiting for it.
      BOrd combinedOrd = BOrd.make(BOrd.make("station:"), downloadOrd);
      BJob job = (BJob)combinedOrd.resolve().get();
      return job;
    }
  
  
  /*-------------------------------------------------------------------
   *  Get Links
   *-------------------------------------------------------------------
   */
  public BVector getAllDeviceLinks(BFacets deviceFltr)
  {
    BVector devLinks = new BVector();
    
    // The channel is chosen by the "ChannelName" facet of the caller's filter.
    BWsChannel wsChannel = BWsDeviceManager.getInstance().getChannel(deviceFltr.gets("ChannelName",null));
    
    BLinkEntryTable linkEntryTable = getLonLinkEntryTable(wsChannel);

    BLinkEntry[] links = linkEntryTable.getLinkEntries();
    
    for(int ii=0; links != null && ii<links.length; ii++)
    {
      BLinkEntry linksEntry = links[ii];
      
      BWsDevLink devLink = new BWsDevLink();
      
      // link status ordinal
      switch(linksEntry.getLinkStatus().getOrdinal())
      {
        // Ordinals 0 and 1 both map to unbound, 2 to bound, 3 to delete, and any other value to
        // unknown.
        case 0:
        case 1:
          devLink.setStatus(BWsDevLinkStatus.unbound);
          break;
        case 2:
          devLink.setStatus(BWsDevLinkStatus.bound);
          break;
        case 3:
          devLink.setStatus(BWsDevLinkStatus.delete);
          // Delete entries with any endpoint named "none" are logged and left out of the result.
          if("none".equalsIgnoreCase(linksEntry.getHubDevice())
             || "none".equalsIgnoreCase(linksEntry.getHubNv())
             || "none".equalsIgnoreCase(linksEntry.getTargetDevice())
             || "none".equalsIgnoreCase(linksEntry.getTargetNv()))
           {
             BWsDeviceManager.LOG.error(new StringBuffer().append("Skipped - ")
                                            .append(linksEntry.getLinkStatus().getTag())
                                            .append(' ')
                                            .append(linksEntry.getHubDevice())
                                            .append('/')
                                            .append(linksEntry.getHubNv())
                                            .append(" -> ")
                                            .append(linksEntry.getTargetDevice())
                                            .append('/')
                                            .append(linksEntry.getTargetNv())
                                            .toString());
            continue;
          }
          break;
        default:
          devLink.setStatus(BWsDevLinkStatus.unknown);
          
      }
      
      {
        String srcDevice = linksEntry.getHubDevice();
        String srcObject = "";
        String tgtDevice = linksEntry.getTargetDevice();
        String tgtObject = "";
        
        // Hub and target names of the form device.object are split at the first dot. For example,
        // "Dev1.Obj2" gives device "Dev1" and object "Obj2". A name without a dot keeps an empty
        // object name.
        int offset = srcDevice.indexOf('.');
        
        if(offset >= 0)
        {
          srcObject = srcDevice.substring(offset+1);
          srcDevice = srcDevice.substring(0 , offset);
        }

        offset = tgtDevice.indexOf('.');
        if(offset >= 0)
        {
          tgtObject = tgtDevice.substring(offset+1);
          tgtDevice = tgtDevice.substring(0 , offset);
        }
        
        BFacets  filterFacets = deviceFltr;
        // Each lookup starts from the caller's filter and adds device, object and include-objects
        // criteria.
        filterFacets = BFacets.make(filterFacets,"DeviceNamePattern",BString.make(srcDevice));
        filterFacets = BFacets.make(filterFacets, "IncludeObjects", BString.make("true"));
        filterFacets = BFacets.make(filterFacets, "ObjectName", BString.make(srcObject));
      
        devLink.setSrcDevice(this.getDevice(filterFacets));
        
        // Reset to the caller's filter, so the source criteria do not leak into the target lookup.
        filterFacets = deviceFltr;
        filterFacets = BFacets.make(filterFacets,"DeviceNamePattern",BString.make(tgtDevice));
        filterFacets = BFacets.make(filterFacets, "IncludeObjects", BString.make("true"));
        filterFacets = BFacets.make(filterFacets, "ObjectName", BString.make(tgtObject));
        
        devLink.setTargetDevice(this.getDevice(filterFacets));
        
      }
      
      devLink.setSrcPoint(linksEntry.getHubNv());
      devLink.setTargetPoint(linksEntry.getTargetNv());
      
      devLinks.add(null , devLink);
    }
    
    return devLinks;
  }
 
  
  private final BLinkEntryTable getLonLinkEntryTable(BWsChannel wsChannel)
  {
    BLonNetwork network = (BLonNetwork)wsChannel.getChannelRef();
    BLonNetmgmt netMgmt = network.getLonNetmgmt();

    LinksTopicSubscriber topicSub = new LinksTopicSubscriber();
    
    // Subscribe before asking for the refresh, so the linksUpdated topic cannot fire before anyone
    // is listening.
    topicSub.subscribe(netMgmt);
    
    netMgmt.refreshLinkTable();
    // Blocks the calling thread until the topic arrives or the wait times out.
    topicSub.waitForEvent();
    
    BLinkEntryTable tempTable = topicSub.getTable();
    
    topicSub.unsubscribeAll();
    
    // A null table means no linksUpdated topic was seen before the timeout.
    if(tempTable == null)
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),"unable.to.read.links");
    
    /* remove the proxy links from table */
    BLinkEntryTable linkTable = new BLinkEntryTable();
    BLinkEntry[] links = tempTable.getLinkEntries();
    BLinkEntry tempEntry = null;
    for(int ii=0; links != null && ii<links.length; ii++)
    {
      tempEntry = links[ii];
      // Proxy entries are left out. Only copies are added, so the returned table does not hold the
      // entries of the table received from the topic.
      if(!tempEntry.isProxy())
        linkTable.add(tempEntry.getName(), tempEntry.newCopy());  
    }
    
    return linkTable;
  }
    
  private final BWsDevice getDevice(BFacets filter)
  {
    BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
    BVector wsDevices = deviceManager.getDevices(filter);        
    Object[] devices = wsDevices.getChildren(wsDeviceClass);
    
    // Returns a copy of the first matching device, or null when nothing matches.
    if(devices != null && devices.length > 0)
      return (BWsDevice)((BWsDevice)devices[0]).newCopy();
    else 
       return null;
  }
  
  /**
   * Loads the array class and, because isArray is false, keeps its component type, so this holds
   * BWsDevice's class. A missing class makes loading BLonChannel fail.
   */
  static Class wsDeviceClass = loadClass("[Lcom.honeywell.ws.common.objects.BWsDevice;",false);
 
  static Class loadClass(String className, boolean isArray)
  {
    Class cls = null;
    
    try
    {
      cls = Class.forName(className);
      // For an array name such as "[Lx.Y;", getComponentType gives class Y. A non-array name would
      // give null here.
      if(!isArray)
        cls = cls.getComponentType();
    }
    catch(ClassNotFoundException e)
    {
      String msg = e.getMessage();
      // Turned into an Error because this runs during static initialization, where checked
      // exceptions cannot escape.
      throw new NoClassDefFoundError(msg);
    }
    
    return cls;
  } 
   
    private class LinksTopicSubscriber extends Subscriber
    {
      //Return Values
      private BLinkEntryTable table;

      public void event(BComponentEvent linksTableNtfEvent)
      {
        // only topic fired events
        if(BComponentEvent.TOPIC_FIRED != linksTableNtfEvent.getId())
          return;

        // Only the linksUpdated topic carries the table. Other topics on the netmgmt component are
        // ignored.
        if(!(linksTableNtfEvent.getSlotName().equals(BLonNetmgmt.linksUpdated.getName())))
          return;

        // Store the table before notifying, so the waiting thread sees it as soon as it wakes.
        table = (BLinkEntryTable)linksTableNtfEvent.getValue();
        notifyEvent();
      }
     

      public synchronized void waitForEvent()
      {
        try
        {
          // If the links table event already fired between refreshLinkTable and this call, return
          // at once instead of waiting out the full timeout for a notify that already happened.
          if(table != null)
            return;

          // Waits at most 60000 ms, that is 60 seconds. An interrupt is swallowed, so the caller
          // may get back a null table and must check for it.
          wait(60000l);
        }
        catch(InterruptedException e)
        {
        }
      }

      public synchronized void notifyEvent()
      {
        notify();
      }

      /**
       * Return the result of the subscription.
       */
      public BLinkEntryTable getTable()
      {
        return table;
      }

      private final void clearTable()
      {
        table = null;
      }

      private LinksTopicSubscriber()
      {
        super();
        clearTable();
      }
    }   
    
    
  public BVector getLinkablePoints(BFacets filterBy)   
  {
    
    String deviceChannelName = filterBy.gets("ChannelName" , null);
    String userId = filterBy.gets("userId" , null);
    String deviceName = filterBy.gets("OnDevice" , null);
    String objectName = filterBy.gets("OnObject", null);
    
    // RefChannelName , RefDeviceName, RefObjectName, RefPointName
    // Direction
    
    BFacets criteria = BFacets.DEFAULT;
    // The "userId" facet is passed through to the device query unchanged.
    if(userId != null && userId.trim().length() > 0)
      criteria = BFacets.make(criteria , "userId", BString.make(userId));

    // Device and object criteria are applied only when a channel name is given.
    if(deviceChannelName != null && deviceChannelName.trim().length() > 0)
    {
      criteria = BFacets.make(criteria , "ChannelName", BString.make(deviceChannelName));
     
      if(deviceName != null && deviceName.trim().length() > 0)
        criteria = BFacets.make(criteria , "DeviceNamePattern", BString.make(deviceName));
      
      if(objectName != null && objectName.trim().length() > 0)
      {
        criteria = BFacets.make(criteria , "IncludeObjects", BString.make("true"));
        criteria = BFacets.make(criteria , "ObjectName" , BString.make(objectName));
      }
    }
    
    
    BWsDeviceManager deviceManager = BWsDeviceManager.getInstance();
    BVector wsDevices = deviceManager.getDevices(criteria);        

    BVector linkablePoints = new BVector();
    
    Cursor cursor = wsDevices.getSlots();
    BWsDevice device; 
    BINvContainer container;

    while(cursor.next(wsDeviceClass))
    {
      device = (BWsDevice)cursor.get();
      // With an object name set, only entries for that object are used.
      if(objectName != null && objectName.trim().length() > 0 && !(device.getObjectName().equals(objectName)))
        continue;
      
      // The device ref must be a network variable container, or this cast fails.
      container = (BINvContainer)device.getDeviceRef();
      
      if(device.getObjectName().trim().length() > 0)
        container = (BINvContainer) getObjectRef((BLonDevice)container , device.getObjectName());

      addWsLinkablePoints(container , linkablePoints, filterBy);
      
    }
    
    return linkablePoints;
  } 
  
  private final void addWsLinkablePoints(BINvContainer container , BVector linkablePoints, BFacets filterBy)
  {
    BINetworkVariable[] nvs = container.getNetworkVariables();
    BNetworkVariable nv;
    BWsLinkablePoint point;
    
    for(int ii=0; nvs != null && ii<nvs.length; ii++)
    {
      // Null entries and entries that are not BNetworkVariable are skipped.
      if( (nvs[ii] == null) || (!(nvs[ii] instanceof BNetworkVariable)))
          continue;
          
      nv = (BNetworkVariable)nvs[ii];
      // Only network variables directly under this container are offered. The identity check skips
      // those that belong to child objects.
      if((BComponent)container != nv.getParent())
        continue;
      // A network variable that is already the target of a link on the container is not offered
      // again.
      if(satisfiesNvCriteria(nv,filterBy) && !isNvLinkTarget(container , nv))
      {
        point = new BWsLinkablePoint();
        point.setPointName(nv.getName());
        point.setPointDisplayName(nv.getDisplayName(null));
        linkablePoints.add(null,point);
      }
    }

  }
  
  private final boolean isNvLinkTarget(BINvContainer container , BNetworkVariable nv)
  {
    BComponent containerComp = (BComponent)container;
    BLink[] deviceLinks = containerComp.getLinks();
    
    for(int ii=0; deviceLinks != null && ii<deviceLinks.length; ii++)
    {
      // Any link into a slot with this name counts, whatever its source.
      if(deviceLinks[ii].getTargetSlotName().equals(nv.getName()))
        return true;
    }
    
    return false;
  }
  
  private final boolean satisfiesNvCriteria(BNetworkVariable nv1 ,BFacets filterBy)
  {
      /* Check for the RefPointcriteria */
    String refChannelName = filterBy.gets("RefChannelName",null);
    String refDeviceName = filterBy.gets("RefDeviceName", null);
    String refObjectName = filterBy.gets("RefObjectName", null);
    String refPointname = filterBy.gets("RefPointName", null);
    String direction = filterBy.gets("Direction", null);

    // A blank value is treated the same as a missing one.
    if(refChannelName != null && refChannelName.trim().length() <= 0)
      refChannelName = null;
    
    if(refDeviceName != null && refDeviceName.trim().length() <= 0)
      refDeviceName = null;
    
    // An empty object name means the reference point sits directly on the device.
    if(refObjectName == null)
      refObjectName = "";
    
    if(refPointname != null && refPointname.trim().length() <= 0)
      refPointname = null;
    
   if(direction != null && direction.trim().length() <= 0)
       direction = null;

    // The type check runs only when channel, device and point are all given.
    if(refChannelName != null && refDeviceName != null && refObjectName != null && refPointname != null)
    {
      BValue nv2 = null;
      BWsDevice devPoint = new BWsDevice();
      devPoint.getChannel().setChannelName(refChannelName);
      devPoint.setDeviceName(refDeviceName);
      devPoint.setObjectName(refObjectName);
     
      devPoint = BWsDeviceManager.getInstance().resolveDevice(devPoint);
      nv2 = devPoint.getDeviceRef().get(refPointname);
      // When an object name is given, the point found on that object replaces the one found on the
      // device.
      if(refObjectName.length() > 0)
      {
        BComponent lonObject = getObjectRef((BLonDevice)devPoint.getDeviceRef() , refObjectName);
        if(lonObject != null)
            nv2 = lonObject.get(refPointname);
      }
      if(nv2 == null || ( !(nv2 instanceof BNetworkVariable)))
        return false;
    
      // Both network variables must carry the same SNVT type.
      if(nv1.getNvProps().getSnvtType() != ((BNetworkVariable)nv2).getNvProps().getSnvtType())
        return false;
    }
      
    if(direction != null)
    {
      // Only "input" or "output" are accepted. Any other non-blank direction rejects every network
      // variable.
      if(direction.equals("input"))
      {
        if(!(nv1.getNvConfigData().getDirection().getTag().equals("input")))
          return false;
      }
      else if(direction.equals("output"))
      {
        if(!(nv1.getNvConfigData().getDirection().getTag().equals("output")))
          return false;
      }
      else
        return false;
    }
    
    return true;
  }
  
  public BJob uploadLinks(BWsChannel channel)
  {
    BWsChannel wsChannel = BWsDeviceManager.getInstance().resolveChannel(channel);
    
    BLonNetwork network = (BLonNetwork)wsChannel.getChannelRef();
    BLearnParameter param = new BLearnParameter();
    param.setLearnLinks(true);
    param.setUploadConfigData(false);

    BLonNetmgmt lonNetmgmt = network.getLonNetmgmt();
    BOrd learnOrd = lonNetmgmt.learn(param);
    BOrd combinedOrd = BOrd.make(BOrd.make("station:"), learnOrd);

    // The subscriber needs the resolved channel to know where the imported components were placed.
    UnloadLinksJobSubscriber unloadLinksSubs = new UnloadLinksJobSubscriber();
    unloadLinksSubs.setChannel(wsChannel);
    
    BJob job = (BJob)combinedOrd.resolve().get();

    // The subscription is attached only once the job has been resolved from the learn ord.
    unloadLinksSubs.subscribe(job);
    return job;
    
  }

  private class UnloadLinksJobSubscriber extends Subscriber
  {
    private BWsChannel channel;
    
    public BWsChannel getChannel()
    {
      return this.channel;
    }
    
    public void setChannel(BWsChannel channel)
    {
      this.channel = channel;
    }
    
    /**
     * When the learn job has finished, removes from the channel the
     * components named in the job's import log messages.
     */
    public void event(BComponentEvent event)
    {
      // only property changed events
      if(event.getId() != BComponentEvent.PROPERTY_CHANGED)
        return;

      // Only the jobState property of a job counts. Other property changes are ignored.
      if(!event.getSourceComponent().getType().is(BJob.TYPE))
        return;

      if(!event.getSlotName().equals(BJob.jobState.getName()))
        return;

      BJob job = (BJob)event.getSourceComponent();
      
      /*-------------------------------------------------------------------
       * Check if the job still alive..
       * if there then come out of function
       *-------------------------------------------------------------------
       */
      
      if(job.isAlive())
        return;

      /*-------------------------------------------------------------------
       * Get the log items of the job
       *-------------------------------------------------------------------
       */
      JobLogItem[] tagItems = job.log().getItems();
      JobLogItem jlItem;
      String msg = null;
      
      /*-------------------------------------------------------------------
       * iterate through all the log items and remove the imported components
       *-------------------------------------------------------------------
       */
       for (int ii = 0; (tagItems != null) && (ii < tagItems.length); ii++)
       {
         jlItem = tagItems[ii];
         msg = jlItem.getMessage();
         
         
         // The component name is whatever follows the prefix. For example, "Import file for Dev1"
         // gives "Dev1". Log messages without either prefix are skipped.
         if(msg.startsWith("Import file for"))
           msg = msg.substring("Import file for ".length());
         else if(msg.startsWith("Import selfdoc for"))
           msg = msg.substring("Import selfdoc for ".length());
         else
           continue;
         
         try
         {
           // Removed by slot name from the channel. If the removal fails, only a warning is logged
           // and the remaining items are still handled.
           this.getChannel().getChannelRef().remove(msg);
           BWsDeviceManager.LOG.message(new StringBuffer().append("Removed '").append(msg).append("' from channel '").append(this.getChannel().getChannelDisplayName()).append('\'').toString());
         }
         catch(Exception e)
         {
           BWsDeviceManager.LOG.warning(e.getMessage());
         }
       }
       
      
       // Unsubscribe after the first run on a finished job, so the removal happens only once.
       this.unsubscribeAll();
    }
  }
  
  
  public Type getSupportedNetworkType()
  {
    return BLonNetwork.TYPE;
  }

  ////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////// 
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonChannel.class);
}

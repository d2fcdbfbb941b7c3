package com.honeywell.ws.device.mgmt;

import com.honeywell.ws.common.objects.BWsChannel;
import com.honeywell.ws.device.mgmt.objects.BWsDevLink;
import com.honeywell.ws.device.mgmt.objects.BWsDeviceDetails;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.job.BJob;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInterface;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIChannel defines the behaviour that classes implementing 
 * individual WS channels should have.
 */
public interface BIChannel extends BInterface
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    /*@ $com.honeywell.ws.device.mgmt.BIChannel(2979906276)1.0$! @*/

    /** The Type for this interface. */
    public static final Type TYPE = Sys.loadType(BIChannel.class);

////////////////////////////////////////////////////////////////
// Interface Component Accessors
////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////
// Abstract Methods
////////////////////////////////////////////////////////////////
    public Type getSupportedNetworkType();

    /**
     * To initialise the channel objects added to the device network.
     * @param bween network to which channel is added.
     */
    public void init(BDeviceNetwork bween);

    /**
     * Adds a WS-device to the Tree.
     * @param bween network to which device is added.
     * @param deviceType device template type.
     * @param deviceName name of device.
     * @param bDevice device to be added.
     */
    public BDevice addDevice(BDeviceNetwork bween, String deviceType, String deviceName, BDevice bDevice);
    
    /**
     * To create device. 
     * @param deviceName Name of device.
     * @param deviceType Device type.
     * @param ipAdress IP address to be assigned to device.
     */
    public BDevice createDevice(String deviceName, String deviceType, String ipAdress);
    
    /**
     * Creates a device of specified Type, sets Address.
     */
    public BDevice createDevice(String deviceName, String deviceType, String ipAdress, String logicalAddress);
    
    /**
     * To Delete the application files from device.
     * @param IPAddress Address of the device.
     * @param fileNamePattern Pattern of file to be deleted.
     */
    public void deleteDeviceApplicationFile(String IPAddress, String fileNamePattern);
    
    /**
     * To Duplicate the device.
     * @param deviceToCopy Device to be copied.
     * @param network Network to which device is to be added.
     */
    public BDevice duplicateAndAddDevice(BDevice deviceToCopy, BDeviceNetwork network);
    
    /**
     * Returns the physical address of devices.
     * @param device WS-Device for address is required.
     */
    public String getPhysicalAddress(BDevice device);
    
    /**
     * Returns the logical addresss of devices.
     * @param device WS-Device for address is required.
     */
    public String getLogicalAddress(BDevice device);
    
    /**
     * Sets the physical address for WS-device.
     * @param device WS-Device for address needs to be set.
     * @param physicalAddress Address to assigned to device.
     */
    public void setPhysicalAddress(BDevice device, String physicalAddress);
    
    /**
     * Sets the logical address to assigned to device.
     * @param device WS-Device for address needs to be set.
     * @param logicalAddress Address to assigned to device.
     */
    public void setLogicalAddress(BDevice device, String logicalAddress);
    
    /**
     * To start the discovery of devices asynchronously.
     * @param bween Device network where discovery is to be done.
     */
    public BJob discoverDevices(BDeviceNetwork bween);
    
    /**
     * To check whether specifed job is netManagaement job or not.
     * @param j Job to be checked. 
     * @return true if job of netmanagment class.
     */
    public boolean isNetManagementJob(BJob j);
    
    /**
     * To get the Information of discovered devices.
     * @param bween Device network where discovery is requires.
     * @return Information of discovered devices.
     * @throws Exception on failure.
     */
    public BWsDeviceDetails[] getDiscoveredDevices(BDeviceNetwork bween) throws Exception;
    
    /**
     * To match specified address of device with B-Device.
     * @param channel Device network where device should be checked.
     * @param ipAdress Address to be considered for matching.
     * @param bDevice Device to be matched with device on specifed IPaddress.
     * @throws Exception on failure.
     */
    public void matchDevice(BDeviceNetwork channel, String ipAdress, BDevice bDevice) throws Exception;
    
    /**
     * To match address of device with B-Device.
     * @param bween Device network where device should be checked.
     * @param bDevice Device to be matched with device on specifed IPaddress.
     * @param lastSavedLogId Log-ID till which conflictong device is matched already.
     * @param isPrimaryDevice flag added to indicate from which ui call is to copy given device
     */
    public BDevice resolveLogicalAddressConflict(BDeviceNetwork bween, BDevice bDevice, String lastSavedLogId, boolean isPrimaryDevice);
    
    /**
     * Returns the base WS-Device specification.
     */
    public String getBaseDeviceTypeSpec();
 
    /**
     * Returns all Third party device spec subFolder.
     */
    public String getThirdPartyDeviceTypeSpec();
    
    /**
     * Returns the given device template from the module.
     */
    public BComplex getDeviceTemplate();
    
    /**
     * Sets the alias for individual channel.
     * @param bween Device network.
     * @param alias Alias to be assigned to channel.
     */
    public void setChannelDisplayName(BDeviceNetwork bween, String alias);
    
    /**
     * Sets the Logical address to device.
     * @param bween Device netwrok.
     * @param logicalAddress Address to be assigned to device.
     * @param logicalAddressEnabled set if logical address is to be enabled for newly created device(s).
     * @param devYPos y position of device on device manager canvas.
     * @throws Exception on failure.
     */
    public void setChannelLogicalAddress(BDeviceNetwork bween, String logicalAddress,
    		boolean logicalAddressEnabled, String devYPos) throws Exception;
    
    /**
     * Returns the logical address of channel.
     * @param bween Channel whose logical address is required.
     * @return Logical address of channel.
     * @throws Exception on failure.
     */
    public String getChannelLogicalAddress(BDeviceNetwork bween) throws Exception;
    
    /**
     * To Add device link.
     * @param dl Device-link to be added.
     */
    public void addDeviceLink(BWsDevLink dl);

    /**
     * To delete device-link.
     * @param dl Device-link to be deleted.
     */
    public void deleteDeviceLink(BWsDevLink dl);
    
    /**
     * To get all the device-links
     * @param f Facets to be used for filtering device-links.
     * @return Device-links matching fitlering criteria.     
     */
    public BVector getAllDeviceLinks(BFacets f);
    
    /**
     * Get linkable points
     * @param f Facets to be used for filtering points.
     * @return Linkable points filtered by facets.     
     */
    public BVector getLinkablePoints(BFacets f);
    
    /**
     * To download links.
     * @param bws Network to be synched.
     */
    public BJob downloadLinks(BWsChannel bws);
     
    /**
     * To upload links.
     * @param bws Network to be synched.
     */
    public BJob uploadLinks(BWsChannel bws);
     
//@formatter:on
    //+ ------------ END BAJA AUTO GENERATED CODE -------------+

    /**
     * Constant to Indicate the link direction.
     */
    public static final String LINKABLE_PTS_ON_DEVICE     = "OnDevice";

    /**
     * Constant to Indicate the link direction.
     */
    public static final String LINKABLE_PTS_ON_OBJECT     = "OnObject";

    /**
     * Constant to set the channel name.
     */
    public static final String LINKABLE_PTS_REF_CHANNEL_NAME = "RefChannelName";

    /**
     * Constant to set the device name.
     */
    public static final String LINKABLE_PTS_REF_DEV_NAME  = "RefDeviceName";

    /**
     * Constant to set the object name.
     */
    public static final String LINKABLE_PTS_REF_OBJ_NAME     = "RefObjectName";

    /**
     * Constant to set the point name.
     */
    public static final String LINKABLE_PTS_REF_PT_NAME  = "RefPointName";

    /**
     * Direction to be searched.
     */
    public static final String LINKABLE_PTS_DIRECTION     = "Direction";

    /**
     * Input direction.
     */
    public static final String LINKABLE_PTS_DIR_INPUT     = "input";

    /**
     * Output direction.
     */
    public static final String LINKABLE_PTS_DIR_OUTPUT    = "output";
}

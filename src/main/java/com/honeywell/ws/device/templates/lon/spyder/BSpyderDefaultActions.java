package com.honeywell.ws.device.templates.lon.spyder;

import com.honeywell.ws.device.templates.lon.BAbstractDeviceActions;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSpyderDefaultActions is the default action container for the Spyder lon device templates device.
 * The actions defined in this class implement the features specific to the Spyder template device.
 *
 */
public class BSpyderDefaultActions extends BAbstractDeviceActions {

   /**
    * Slot for validationErrors property.
    * A vector of strings containing error messages for the validateApplication action.
    */
 public static final Property validationErrors = newProperty(0, new BVector(), null);

    /**
     * Get the validationErrors property.
     */
 public BVector getValidationErrors()  { return (BVector)get(validationErrors); }
    /**
     * Set the validationErrors property.
     */
 public void setValidationErrors(BVector v) { set(validationErrors, v, null); }



    /**
    * Slot for the {@code isOnline} action.
    */
    /* action flags */
    public static final Action isOnline = newAction(0, null);

    /**
     * Invoke the {@code isOnline} action.
     */
    public BBoolean isOnline() {
    return (BBoolean) invoke(isOnline, null, null); }




    /**
    * Slot for the {@code isCommissioned} action.
    */
    /* action flags */
    public static final Action isCommissioned = newAction(0, null);

    /**
     * Invoke the {@code isCommissioned} action.
     */
    public BBoolean isCommissioned() {
    return (BBoolean) invoke(isCommissioned, null, null); }




    /**
    * Slot for the {@code isDeviceInUse} action.
    */
    /* action flags */
    public static final Action isDeviceInUse = newAction(0, null);

    /**
     * Invoke the {@code isDeviceInUse} action.
     */
    public BBoolean isDeviceInUse() {
    return (BBoolean) invoke(isDeviceInUse, null, null); }




    /**
    * Slot for the {@code setDeviceInUse} action.
    */
    /* action flags */
    public static final Action setDeviceInUse = newAction(0, BBoolean.FALSE, null);

    /**
     * Invoke the {@code setDeviceInUse} action.
     */
    public void setDeviceInUse(BBoolean busy) {
    invoke(setDeviceInUse, busy, null); }






    /**
    * Slot for the {@code validateApplication} action.
    * Perform application validation on the device.
    * @return True if the application is valid.
    */
    /* action flags */
    public static final Action validateApplication = newAction(0, new BVector(), null);

    /**
     * Invoke the {@code validateApplication} action.
     * Perform application validation on the device.
     * @return True if the application is valid.
     */
    public BBoolean validateApplication(BVector extendedWarnings) {
    return (BBoolean) invoke(validateApplication, extendedWarnings, null); }


    /**
     * Slot for the {@code validateNetworkInterface} action.
     * Method used to validate a device networkInterface.
     */

    public static final Action validateNetworkInterface = newAction(0, null);

    /**
     * Invoke the {@code validateNetworkInterface} action.
     */
    public BBoolean validateNetworkInterface() {
        return (BBoolean)invoke(validateNetworkInterface, null, null);
    }


    @Override
      public Type getType() {
          return TYPE;
      }

      public static final Type TYPE =
          Sys.loadType(BSpyderDefaultActions.class);


      ////////////////////////////////////////////////////////////////
      // isOnline
      ////////////////////////////////////////////////////////////////

      public BBoolean doIsOnline()
      {
         // checkState throws when the device is unavailable. That case is logged and reported as
         // FALSE rather than propagated.
         BLonDevice device = (BLonDevice)getDevice();
         try
         {
            //is the device available
            device.checkState();
         }
         catch(BajaRuntimeException e)
         {
            e.printStackTrace();
            return BBoolean.FALSE;
         }

         return BBoolean.TRUE;
      }


      ////////////////////////////////////////////////////////////////
      // isCommissioned
      ////////////////////////////////////////////////////////////////

      public BBoolean doIsCommissioned()
      {
         BComponent device = getDevice();

         //
         //get the controlProgram
         //
         BComponent controlProgram = (BComponent)device.get("ControlProgram");
         BInteger modifiedFlag = (BInteger)controlProgram.get("ModifiedFlag");

         //only 0 and -1 count as unmodified
         int modifyFlag = modifiedFlag.getInt();
         // Any other value means the control program was modified, so the device is not contacted
         // at all.
         if (modifyFlag != 0 && modifyFlag != -1)
            return BBoolean.FALSE;

         //
         //get uuid from framework
         //
            //
            //look for networkInterfaceNames component
            //
            String uuidFrmDatabase;
            // With NetworkInterfaceNames present, the UUID comes from the named network interface.
            // Otherwise it comes from the control program's own UUID.
            BComponent networkInterfaceNames = (BComponent)controlProgram.get("NetworkInterfaceNames");
            if (networkInterfaceNames != null)
            {
               //
               //get the network interface component name
               //
               SlotCursor c = networkInterfaceNames.getSlots();
               String niName = null;
               // Only the first BString slot is used as the interface name.
               if (c.next(BString.class))
                  niName = c.getString();

               //
               //get the network interface component
               //
               BComponent networkInterface = (BComponent)controlProgram.get(niName);

               //
               //get the uuid from the network interface
               //
               BString bUUID = (BString)networkInterface.get("NIuuid");
               uuidFrmDatabase = bUUID.getString();

               //
               //get the modifiedFlag for the networkInterface
               //
               BInteger bModifiedFlag = (BInteger)networkInterface.get("NIModifiedFlag");
               // Any nonzero interface flag ends the check before the device is contacted.
               if (bModifiedFlag.getInt() != 0)
               {
                  return BBoolean.FALSE; //networkInterface not commissioned
               }
            }
            else
            {
               //
               //get the uuid from the control program
               //
               BString bUUID = (BString)controlProgram.get("UUID");
               uuidFrmDatabase = bUUID.getString();
            }

            //
            //remove the '-' from the uuid to prepare it for comparison
            //
            StringBuffer uFrmDatabase = new StringBuffer(uuidFrmDatabase);
            // Dashes sit at 8, 13, 18 and 23 of an 8-4-4-4-12 UUID, but each delete shifts later
            // chars left by one, so the indices become 8, 12, 16 and 20. The UUID must be at least
            // 21 chars or this throws.
            uFrmDatabase.deleteCharAt(8);
            uFrmDatabase.deleteCharAt(12);
            uFrmDatabase.deleteCharAt(16);
            uFrmDatabase.deleteCharAt(20);
            uuidFrmDatabase = uFrmDatabase.toString();


         //
         //get uuid from the device
         //
         String uuidFrmDevice = "";
         // Force a read so the GUID fields hold the device's current values. A failed read is
         // thrown as "device not responding" rather than reported as FALSE.
         BNetworkConfig nciApplVerNew = (BNetworkConfig)device.get("nciApplVerNew");

         try{
            //get the uuid from the device
            nciApplVerNew.doForceRead();
         }catch(BajaRuntimeException e)
         {
            //device not online
            throw new LocalizableRuntimeException("honeywellSpyder","device.not.responding");
         }

         // Builds 32 hex digits from GUID_0 to GUID_15, two digits per field. For example, 10
         // becomes "0a" and 255 becomes "ff". The output is lowercase, so the stored UUID must
         // also be lowercase for the case-sensitive equals below to match.
         for (int i = 0; i < 16; i++)
         {
            String curByte = Integer.toHexString(((BLonFloat)nciApplVerNew.get("GUID_" + i)).getInt());
            if (curByte.length() == 0)
               curByte = "00" + curByte;
            else if (curByte.length() == 1)
               curByte = "0" + curByte;

            uuidFrmDevice += curByte;
         }

         LOG.trace("uuidFrmDatabase: " + uuidFrmDatabase);
         LOG.trace("uuidFrmDevice: " + uuidFrmDevice);

         //
         //compare the two uuid's
         //
         if (uuidFrmDatabase.equals(uuidFrmDevice))
            return BBoolean.TRUE;
         
         //device not commissioned
         return BBoolean.FALSE;
      }


      ////////////////////////////////////////////////////////////////
      // validateApplication
      ////////////////////////////////////////////////////////////////

      public BBoolean doValidateApplication(BVector extendedWarnings)
      {
         //default implementation: the application is always valid
         return BBoolean.TRUE;
      }


      ////////////////////////////////////////////////////////////////
      // validateNetworkInterface
      ////////////////////////////////////////////////////////////////

      public BBoolean doValidateNetworkInterface()
      {
       //default implementation: the network interface is always valid
       return BBoolean.TRUE;
      }

      ////////////////////////////////////////////////////////////////
      // isDeviceInUse
      ////////////////////////////////////////////////////////////////

      private static final String NVI_IN_USE = "nviInUse";
      private static final String NVI_IN_USE_FIELD = "element0";

      /**
       * Reads nviInUse.element0 from the device and reports TRUE when it is positive.
       */
      public BBoolean doIsDeviceInUse()
      {//check if the device reports that it is in use

         //update the nvi
         BComponent device = getDevice();
         BNetworkVariable nviInUser = (BNetworkVariable)device.get(NVI_IN_USE);
         try
         {
            // A failed read is only logged, so the value below may be the last cached one.
            nviInUser.doForceRead();
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }

         float val = ((BLonFloat)nviInUser.get(NVI_IN_USE_FIELD)).getFloat();

         // Any positive value counts as in use, which includes IN_USE_NUMBER.
         if( val > 0 )
            return BBoolean.TRUE;

         return BBoolean.FALSE;
      }



      ////////////////////////////////////////////////////////////////
      // setDeviceInUse
      ////////////////////////////////////////////////////////////////

      private static final float IN_USE_NUMBER = 10805.0f;
      private static final float NOT_IN_USE_NUMBER = 0.0f;

      //"busyFlag" is a BBoolean !!!
      private static final String BUSY_FLAG = "busyFlag";
      private static final String ERROR_STATUS = "sErrorStatus";
      private static final String DOWNLOAD_UPLOAD = "DownloadUpload";

      /**
       * Sets busyFlag and sErrorStatus, then writes IN_USE_NUMBER or NOT_IN_USE_NUMBER to
       * nviInUse.
       */
      public void doSetDeviceInUse(BBoolean busy)
      {//mark the device as in use or not in use

         BComponent device = getDevice();

         //set the busy flag
         device.set(BUSY_FLAG, busy);


         BNetworkVariable nviInUse = (BNetworkVariable)device.get(NVI_IN_USE);

         // DownloadUpload is removed on every call and added back only when busy, so its presence
         // tracks the busy state.
         if (device.get(DOWNLOAD_UPLOAD) != null)
            device.remove(DOWNLOAD_UPLOAD);
         
         if(busy.getBoolean())
         {
            nviInUse.set(NVI_IN_USE_FIELD, BLonFloat.make(IN_USE_NUMBER));

            // set the error status property accordingly.
            device.set(ERROR_STATUS, BString.make("Flow balancing in progress"));

            device.add(DOWNLOAD_UPLOAD, new BComponent(), Flags.HIDDEN);
         }
         else
         {
            nviInUse.set(NVI_IN_USE_FIELD, BLonFloat.make(NOT_IN_USE_NUMBER));
            device.set(ERROR_STATUS, BString.make(""));
         }

         // Store the updated nvi on the device before forceWrite sends it.
         getDevice().set(NVI_IN_USE, nviInUse);
         nviInUse.forceWrite();
      }

}

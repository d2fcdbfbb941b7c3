/*
 * Defines a station component whose three actions prepare the VAV balancer: one merges a license
 * feature, one ensures the manager children exist under the "balancer" driver, and one sets the
 * engineering unit conversion. Each public action method only calls invoke(), and the framework
 * then runs the matching do* method. doAddManagers requires a "balancer" child of type
 * BWsVavBalancer under the station's Drivers container. The slot-name constants name the children
 * that doAddManagers looks up and adds.
 */
package com.honeywell.flow.balancer.ui;

import com.honeywell.ws.common.BWsAppliance;
import com.honeywell.ws.common.BWsApplianceManager;
import com.honeywell.ws.common.util.UnitConversion;
import com.honeywell.ws.device.mgmt.BWsDeviceManager;
import com.honeywell.ws.license.mgmt.WsFeature;
import com.honeywell.ws.license.mgmt.WsLicenseManager;
import com.honeywell.ws.vav.balancer.BWsVavBalancer;

import javax.baja.driver.BDriverContainer;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnitConversion;

public class BBalancerComponent extends BComponent
{
   // /////////////////////////////////////////////////////////////////////////
   // Actions
   // /////////////////////////////////////////////////////////////////////////
   public static final Action setLicenseFeature = newAction(0, null);

   public void setLicenseFeature()
   {
      // Goes through the action framework instead of calling doSetLicenseFeature directly.
      invoke(setLicenseFeature, null, null);
   }

   public static final Action addManagers = newAction(0, null);

   public void addManagers()
   {
      invoke(addManagers, null, null);
   }

   /**
    * BUnitConversion.none is the action's default argument when no value is supplied.
    */
   public static final Action setUnitConversion = newAction(0, BUnitConversion.none, null);

   public void setUnitConversion(final BUnitConversion uc)
   {
      invoke(setUnitConversion, uc, null);
   }

   // /////////////////////////////////////////////////////////////////////////
   // Type
   // /////////////////////////////////////////////////////////////////////////
   public Type getType()
   {
      return TYPE;
   }

   public static final Type TYPE = Sys.loadType(BBalancerComponent.class);

   // /////////////////////////////////////////////////////////////////////////
   // Fields
   // /////////////////////////////////////////////////////////////////////////
   /**
    * Simple log facility to our Log.
    */
   public static final Log LOG = Log.getLog(TYPE.getModule().getModuleName());

   /**
    * These are the child slot names under the balancer, so they must match what existing stations
    * already contain.
    */
   private final static String APPLIANCE_MANAGER = "ApplianceManager";
   private final static String APPLIANCE = "Appliance";
   private final static String DEVICE_MANAGER = "DeviceManager";
   private final static String BALANCER_NAME = "balancer";

   // /////////////////////////////////////////////////////////////////////////
   // Constructor
   // /////////////////////////////////////////////////////////////////////////
   public BBalancerComponent()
   {
   }

   // /////////////////////////////////////////////////////////////////////////
   // Action implementations
   // /////////////////////////////////////////////////////////////////////////
   public void doSetLicenseFeature()
   {
      // Builds a feature that marks the appliance as unlicensed but enables the "vav.balancer"
      // part, then merges it into the singleton license manager.
      final WsFeature wsFeature = new WsFeature();
      wsFeature.setApplianceLicensed(false);
      wsFeature.putPart("vav.balancer", "true");
      WsLicenseManager.getInstance().merge(wsFeature);
   }

   public void doAddManagers()
   {
      // The lookup below casts the Drivers slot to a container and its "balancer" child to
      // BWsVavBalancer, so both must already exist with those types.
      LOG.trace("DM instance: " + BWsDeviceManager.getInstance());
      
      // Find the balancer...
      final BWsVavBalancer bBalancer = (BWsVavBalancer)((BDriverContainer)BOrd.make("station:|slot:/Drivers").resolve().get()).get(BALANCER_NAME);

      // Make sure the DeviceManager is re-created when a slot exists but no instance is running.
      if ((BWsDeviceManager.getInstance() == null) && (bBalancer.get(DEVICE_MANAGER) != null))
      {
         // Removing the stale slot makes the next check see no DeviceManager, so a fresh one is
         // added and started.
         bBalancer.remove(DEVICE_MANAGER);
      }

      // Add DeviceManager if not present!
      if (bBalancer.get(DEVICE_MANAGER) == null)
      {
         LOG.trace("Adding device manager");
         final BWsDeviceManager bWsDeviceManager = new BWsDeviceManager();
         bBalancer.add(DEVICE_MANAGER, bWsDeviceManager);
         // started() is called by hand right after add(), and the trace below logs the singleton
         // instance once this is done.
         bWsDeviceManager.started();
      }
      LOG.trace("DM instance: " + BWsDeviceManager.getInstance());

      // Add Appliance if not present!
      if (bBalancer.get(APPLIANCE) == null)
      {
         // Each child is added only when missing, so running the action again leaves existing
         // children in place.
         bBalancer.add(APPLIANCE, new BWsAppliance());
      }

      // Add ApplianceManager if not present!
      if (bBalancer.get(APPLIANCE_MANAGER) == null)
      {
         bBalancer.add(APPLIANCE_MANAGER, new BWsApplianceManager());
      }
   }

   public void doSetUnitConversion(final BUnitConversion uc)
   {
      // Uses a static setter on UnitConversion rather than a property of this component, and logs
      // the value read back.
      UnitConversion.setEngineeringUnit(uc);
      LOG.trace("Current unit conv:" + UnitConversion.getEngineeringUnit());
   }
}

/*
 * Fixed Niagara enum of seven appliance types with ordinals 0 to 6. Each int constant is the
 * ordinal of the singleton declared with it, and the two make factories resolve an ordinal or a
 * string to one of those singletons.
 */
package com.honeywell.ws.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BApplianceType extends BFrozenEnum
{
  public static final int WEB_VISION = 0;
  public static final int WEB_VISION_LITE = 1;
  public static final int WEB_MANAGER = 2;
  public static final int WEB_MANAGER_LITE = 3;
  public static final int WEB_INTEGRATOR = 4;
  public static final int WEB_INTEGRATOR_LITE = 5;
  public static final int WEB_SUPERVISOR = 6;

  /**
   * Instances are created only here, since the constructor is private, so the make factories can
   * only hand back these seven singletons.
   */
  public static final BApplianceType WebVision = new BApplianceType(WEB_VISION);
  public static final BApplianceType WebVisionLite = new BApplianceType(WEB_VISION_LITE);
  public static final BApplianceType WebManager = new BApplianceType(WEB_MANAGER);
  public static final BApplianceType WebManagerLite = new BApplianceType(WEB_MANAGER_LITE);
  public static final BApplianceType WebIntegrator = new BApplianceType(WEB_INTEGRATOR);
  public static final BApplianceType WebIntegratorLite = new BApplianceType(WEB_INTEGRATOR_LITE);
  public static final BApplianceType WebSupervisor = new BApplianceType(WEB_SUPERVISOR);

  public static final Type TYPE = Sys.loadType(BApplianceType.class);
  public final Type getType() { return TYPE; }
  
  public static final BApplianceType make(int ordinal)
  { 
    // WebVision just supplies the shared range; for example, make(3) returns WebManagerLite.
    return (BApplianceType)WebVision.getRange().get(ordinal, false);
  }
  
  public static final BApplianceType make(String ordinal)
  {
    return (BApplianceType)WebVision.getRange().get(ordinal);
  }
  
  private BApplianceType(int ordinal) { super(ordinal); }
}

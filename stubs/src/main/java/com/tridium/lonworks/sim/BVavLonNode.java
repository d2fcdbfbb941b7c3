/*
 * Stand-in for the station framework (the LON field bus, simulated in-process): a VAV box node.
 * Its sensed flow (nvoBoxFlow.flow) moves at flowRate (l/s per second) to the flow setpoint of the
 * mode in nviFlowOverride.state and then holds it exactly: hvoMaximum/hvoOpen the maximum
 * (nciMaxFlowSetpt.flow), hvoClose 0, otherwise the minimum (nciMinFlowSetpt.flow). The damper
 * (nvoDamperPos.levPercent) is the flow in percent of the maximum; the velocity pressure
 * (nvoVelSenPress.pressF) is (flow / nciKFactor.countIncF) squared.
 */
package com.tridium.lonworks.sim;

import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BVavLonNode extends BLonNode
{
  public static final Property flowRate = newProperty(0, 50.0, null);

  public double getFlowRate() { return getDouble(flowRate); }

  protected void update()
  {
    long now = Clock.ticks();
    double step = at == 0 ? 0 : getFlowRate() * (now - at) / 1000.0;
    at = now;
    float target = target(), max = field("nciMaxFlowSetpt", "flow"), k = field("nciKFactor", "countIncF");
    flow = Math.abs(target - flow) <= step ? target : (float) (flow + Math.signum(target - flow) * step);
    put("nvoBoxFlow", "flow", flow);
    put("nvoDamperPos", "levPercent", max > 0 ? Math.min(100f, 100f * flow / max) : 0f);
    put("nvoVelSenPress", "pressF", k > 0 ? (flow / k) * (flow / k) : 0f);
  }

  private float target()
  {
    BLonData d = (BLonData) getNvs().get("nviFlowOverride");
    String mode = d != null && d.get("state") instanceof BLonEnum ? ((BLonEnum) d.get("state")).getEnum().getTag() : "";
    if (mode.equals("hvoMaximum") || mode.equals("hvoOpen")) return field("nciMaxFlowSetpt", "flow");
    if (mode.equals("hvoClose")) return 0f;
    return field("nciMinFlowSetpt", "flow");
  }

  private void put(String nv, String field, float v)
  {
    BLonData d = (BLonData) getNvs().get(nv);
    if (d != null && d.get(field) != null) d.set(field, BLonFloat.make(v));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BVavLonNode.class);

  private long at;
  private float flow;
}

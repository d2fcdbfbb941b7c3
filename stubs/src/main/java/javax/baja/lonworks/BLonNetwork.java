/*
 * Stand-in for the station framework: a LON network under the driver container. Besides its
 * devices it holds the settings of its interface, its poll service, its network management and
 * the station's own node; the field bus itself is simulated by its "wire" (see BLonWire).
 */
package javax.baja.lonworks;

import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.util.BTuningPolicyMap;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.netmgmt.BLonNetmgmt;
import com.tridium.lonworks.sim.BLonWire;

public class BLonNetwork extends BDeviceNetwork
{
  public static final Property lonCommConfig = newProperty(0, new BLonCommConfig(), null);
  public static final Property pollService = newProperty(0, new BLonPollService(), null);
  public static final Property tuningPolicies = newProperty(0, new BTuningPolicyMap(), null);
  public static final Property lonNetmgmt = newProperty(0, new BLonNetmgmt(), null);
  public static final Property localLonDevice = newProperty(0, new BLocalLonDevice(), null);
  public static final Property wire = newProperty(0, new BLonWire(), null);

  public BLonCommConfig getLonCommConfig() { return (BLonCommConfig) get(lonCommConfig); }
  public BLonPollService getPollService() { return (BLonPollService) get(pollService); }
  public BTuningPolicyMap getTuningPolicies() { return (BTuningPolicyMap) get(tuningPolicies); }
  public BLonNetmgmt getLonNetmgmt() { return (BLonNetmgmt) get(lonNetmgmt); }
  public BLonDevice getLocalLonDevice() { return (BLonDevice) get(localLonDevice); }
  public BLonWire getWire() { return (BLonWire) get(wire); }

  /** The field devices, not the station's own node. */
  public BDevice[] getDevices()
  {
    BDevice[] all = super.getDevices();
    java.util.List<BDevice> list = new java.util.ArrayList<>();
    for (BDevice d : all) if (!(d instanceof BLocalLonDevice)) list.add(d);
    return list.toArray(new BDevice[0]);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonNetwork.class);
}

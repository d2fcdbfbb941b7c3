/*
 * Stand-in for the station framework: the station's copy of a LON node on a LON network: its
 * device data (neuron id, subnet/node, state), network variables and LON objects. It answers when
 * a node on the network's wire has its neuron id and subnet/node (to a ping, before the device is
 * commissioned there, to its neuron id alone); upload and download run as jobs.
 */
package javax.baja.lonworks;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.driver.BDevice;
import javax.baja.lonworks.datatypes.BDeviceData;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BSubnetNode;
import javax.baja.status.BStatus;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.lonworks.device.BDownloadJob;
import com.tridium.lonworks.device.BUploadJob;
import com.tridium.lonworks.sim.BLonNode;

public class BLonDevice extends BDevice implements BINvContainer
{
  public static final Property deviceData = newProperty(0, new BDeviceData(), null);

  public BDeviceData getDeviceData() { return (BDeviceData) get(deviceData); }
  public BSubnetNode getSubnetNodeAddress() { return getDeviceData().getSubnetNodeId(); }
  public BNeuronId getNeuronIdAddress() { return getDeviceData().getNeuronId(); }

  public Type getNetworkType() { return BLonNetwork.TYPE; }

  public BLonObject[] getLonObjects() { return (BLonObject[]) getChildren(BLonObject.class); }
  public BINetworkVariable[] getNetworkVariables() { return (BINetworkVariable[]) getChildren(BINetworkVariable.class); }

  /** The node on the wire that answers to this device's neuron id and subnet/node, or null. */
  public BLonNode getNode()
  {
    BLonNode n = findNode();
    return n != null && n.getSubnetNode().equals(getSubnetNodeAddress()) ? n : null;
  }

  /** The node on the wire with this device's neuron id, or null. */
  private BLonNode findNode()
  {
    BLonNetwork net = getNetwork() instanceof BLonNetwork ? (BLonNetwork) getNetwork() : null;
    return net == null || !getEnabled() ? null : net.getWire().findNode(getNeuronIdAddress());
  }

  /** Fails when the device does not answer. */
  public void checkState()
  {
    if (getNode() == null) throw new BajaRuntimeException(getName() + " does not answer");
  }

  /** Down unless the node answers; before the device is commissioned at its subnet/node, its node answers to its neuron id alone. */
  public void ping()
  {
    boolean answers = getNode() != null || findNode() != null && !getSubnetNodeAddress().equals(commissionedAt);
    setStatus(answers ? BStatus.ok : BStatus.make(BStatus.DOWN));
  }

  /** Notes that a commission job gave this device's node the subnet/node. */
  public void commissioned(BSubnetNode address) { commissionedAt = address; }

  /** Starts a job that reads the node's values into this device. */
  public void upload(BUploadParameters p) { new BUploadJob(this).submit(null); }

  /** Starts a job that loads this device's values into the node. */
  public void download(BDownloadParameters p) { new BDownloadJob(this).submit(null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonDevice.class);

  private BSubnetNode commissionedAt;
}

/*
 * Stand-in for the station framework: network management requests to a single node.
 */
package com.tridium.lonworks.util;

import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;

import com.tridium.lonworks.sim.BLonNode;

public class NmUtil
{
  /** Asks the device's node for its status (with the given retries); fails when it does not answer. */
  public static NodeStatus queryStatus(BLonDevice dev, int retries) throws LonException
  {
    BLonNode n = dev.getNode();
    if (n == null) throw new LonException(dev.getName() + " does not answer");
    return new NodeStatus(n.getNodeState().getOrdinal());
  }

  /** A node's answer to a status query. */
  public static class NodeStatus
  {
    NodeStatus(int state) { this.state = state; }

    /** The node state ordinal (4: configured and online). */
    public int getNodeState() { return state; }

    private final int state;
  }
}

/*
 * Stand-in for the station framework: the logical address of a LON node, subnet (1..255) and node
 * (1..127), written "subnet/node" ("0/0" is none).
 */
package javax.baja.lonworks.datatypes;

import java.io.IOException;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSubnetNode extends BSimple
{
  public static final BSubnetNode DEFAULT = new BSubnetNode(0, 0);

  public static BSubnetNode make(int subnet, int node) { return new BSubnetNode(subnet, node); }

  private BSubnetNode(int subnet, int node)
  {
    this.subnet = subnet;
    this.node = node;
  }

  public int getSubnetId() { return subnet; }
  public int getNodeId() { return node; }

  public String encodeToString() throws IOException { return subnet + "/" + node; }
  public String toString() { return subnet + "/" + node; }

  public BSimple decodeFromString(String s) throws IOException
  {
    String[] p = s.trim().split("/");
    try
    {
      int sn = Integer.parseInt(p[0].trim()), n = Integer.parseInt(p[1].trim());
      if (p.length != 2 || sn < 0 || sn > 255 || n < 0 || n > 127) throw new IOException("not a subnet/node: " + s);
      return make(sn, n);
    }
    catch (RuntimeException e)
    {
      throw new IOException("not a subnet/node: " + s);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSubnetNode.class);

  private final int subnet;
  private final int node;
}

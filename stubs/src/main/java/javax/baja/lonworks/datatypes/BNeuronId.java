/*
 * Stand-in for the station framework: the 48-bit unique id of a LON node, written as 12 hex
 * digits ("000000000000" is none).
 */
package javax.baja.lonworks.datatypes;

import java.io.IOException;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNeuronId extends BSimple
{
  public static final BNeuronId DEFAULT = new BNeuronId(0);

  public static BNeuronId make(long id) { return new BNeuronId(id); }

  private BNeuronId(long id) { this.id = id; }

  public String encodeToString() throws IOException { return toString(); }
  public String toString() { return String.format("%012x", id); }

  public BSimple decodeFromString(String s) throws IOException
  {
    String t = s.trim();
    if (!t.matches("[0-9a-fA-F]{1,12}")) throw new IOException("not a neuron id: " + s);
    return make(Long.parseLong(t, 16));
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BNeuronId.class);

  private final long id;
}

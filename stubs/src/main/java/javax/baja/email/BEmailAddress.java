/*
 * Stand-in for the station framework: an email address with an optional personal name, written
 * "personal <address>" (or the bare address).
 */
package javax.baja.email;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEmailAddress extends BSimple
{
  public static final BEmailAddress DEFAULT = new BEmailAddress("", "");

  public static BEmailAddress make(String address) { return make(address, ""); }

  public static BEmailAddress make(String address, String personal)
  {
    return new BEmailAddress(address == null ? "" : address, personal == null ? "" : personal);
  }

  private BEmailAddress(String address, String personal)
  {
    this.address = address;
    this.personal = personal;
  }

  public String getAddress() { return address; }
  public String getPersonal() { return personal; }

  public String toString() { return personal.isEmpty() ? address : personal + " <" + address + ">"; }

  public BSimple decodeFromString(String s)
  {
    int lt = s.lastIndexOf('<');
    return lt < 0 ? make(s.trim()) : make(s.substring(lt + 1, s.lastIndexOf('>')).trim(), s.substring(0, lt).trim());
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddress.class);

  private final String address;
  private final String personal;
}

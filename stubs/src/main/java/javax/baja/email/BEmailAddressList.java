/*
 * Stand-in for the station framework: the list of addresses a mail goes to, written comma
 * separated.
 */
package javax.baja.email;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BEmailAddressList extends BSimple
{
  public static final BEmailAddressList NULL = new BEmailAddressList(new BEmailAddress[0]);

  public static BEmailAddressList make(BEmailAddress... addresses) { return new BEmailAddressList(addresses.clone()); }

  private BEmailAddressList(BEmailAddress[] addresses) { this.addresses = addresses; }

  public BEmailAddress[] getAddresses() { return addresses.clone(); }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (BEmailAddress a : addresses) b.append(b.length() == 0 ? "" : ", ").append(a);
    return b.toString();
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailAddressList.class);

  private final BEmailAddress[] addresses;
}

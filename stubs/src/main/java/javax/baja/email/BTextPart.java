/*
 * Stand-in for the station framework: the plain-text body of a mail.
 */
package javax.baja.email;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTextPart extends BSimple
{
  public static final BTextPart DEFAULT = new BTextPart("");

  public BTextPart(String text) { this.text = text == null ? "" : text; }

  public String getText() { return text; }

  public String toString() { return text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTextPart.class);

  private final String text;
}

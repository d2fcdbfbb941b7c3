/*
 * Stand-in for the station framework: a mail to send: recipients, subject and text body.
 */
package javax.baja.email;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmail extends BStruct
{
  public static final Property to = newProperty(0, BEmailAddressList.NULL, null);
  public static final Property subject = newProperty(0, "", null);
  public static final Property body = newProperty(0, BTextPart.DEFAULT, null);

  public BEmail() {}

  public BEmail(BEmailAddressList to, String subject, String body)
  {
    setTo(to);
    setSubject(subject);
    setBody(new BTextPart(body));
  }

  public BEmailAddressList getTo() { return (BEmailAddressList) get(to); }
  public void setTo(BEmailAddressList v) { set(to, v, null); }
  public String getSubject() { return getString(subject); }
  public void setSubject(String v) { setString(subject, v, null); }
  public BTextPart getBody() { return (BTextPart) get(body); }
  public void setBody(BTextPart v) { set(body, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmail.class);
}

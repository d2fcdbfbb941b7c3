/*
 * Stand-in for the station framework: the email service. No mail leaves the station: send()
 * writes each mail as a plain-text file (To, From and Subject headers, a blank line, the body)
 * under <station home>/outbox/.
 */
package javax.baja.email;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEmailService extends BAbstractService
{
  public static final Property fromAddress = newProperty(0, "", null);

  public String getFromAddress() { return getString(fromAddress); }

  /** Writes the mail into the outbox. */
  public void send(BEmail email)
  {
    String text = "To: " + email.getTo() + "\nFrom: " + getFromAddress() + "\nSubject: " + email.getSubject()
      + "\n\n" + email.getBody().getText() + "\n";
    try
    {
      File outbox = new File(Sys.getStationHome(), "outbox");
      Files.createDirectories(outbox.toPath());
      File f = File.createTempFile("mail-" + System.currentTimeMillis() + "-", ".txt", outbox);
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new BajaRuntimeException("cannot write mail to the outbox", e);
    }
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEmailService.class);
}

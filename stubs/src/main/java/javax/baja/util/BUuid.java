/*
 * Stand-in for the station framework's universally unique id value (ids of sessions and alarm
 * records).
 */
package javax.baja.util;

import java.io.IOException;
import java.util.UUID;

import javax.baja.sys.BValue;

public class BUuid extends BValue
{
  public static BUuid make()
  {
    return new BUuid(UUID.randomUUID());
  }

  /** The id of its text form; a malformed text is refused. */
  public static BUuid make(String s)
  {
    return new BUuid(UUID.fromString(s.trim()));
  }

  private BUuid(UUID uuid)
  {
    this.uuid = uuid;
  }

  public String encodeToString() throws IOException
  {
    return uuid.toString();
  }

  public boolean equals(Object o)
  {
    return o instanceof BUuid && ((BUuid) o).uuid.equals(uuid);
  }

  public int hashCode()
  {
    return uuid.hashCode();
  }

  public String toString()
  {
    return uuid.toString();
  }

  private final UUID uuid;
}

/*
 * Stand-in for the station framework's universally unique id value.
 */
package javax.baja.util;

import java.util.UUID;

public class BUuid
{
  public static BUuid make()
  {
    return new BUuid(UUID.randomUUID());
  }

  private BUuid(UUID uuid)
  {
    this.uuid = uuid;
  }

  public String encodeToString()
  {
    return uuid.toString();
  }

  public String toString()
  {
    return encodeToString();
  }

  private final UUID uuid;
}

/*
 * Stand-in for the station framework: Base64 text encoding (on the JDK's codec, UTF-8 text).
 */
package javax.baja.io;

import java.nio.charset.StandardCharsets;

public class Base64
{
  public static String encode(String s) { return java.util.Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

  public static String decode(String s) { return new String(java.util.Base64.getDecoder().decode(s), StandardCharsets.UTF_8); }
}

/*
 * Stand-in for the station framework: the path of a component in the station tree, "slot:/a/b".
 */
package javax.baja.naming;

public class SlotPath
{
  public SlotPath(String body) { this.body = body.startsWith("slot:") ? body : "slot:" + body; }

  /** The names along the path. */
  public String[] getNames()
  {
    String p = body.substring("slot:".length());
    return p.equals("/") || p.isEmpty() ? new String[0] : p.substring(1).split("/");
  }

  /** A name as it stands in a path: '/', '|', '$' and '%' are escaped as $xx. */
  public static String escape(String name)
  {
    StringBuilder b = new StringBuilder();
    for (char c : name.toCharArray())
      if (c == '/' || c == '|' || c == '$' || c == '%' || c == ' ') b.append('$').append(String.format("%02x", (int) c));
      else b.append(c);
    return b.toString();
  }

  public static String unescape(String name)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (c == '$' && i + 2 < name.length()) { b.append((char) Integer.parseInt(name.substring(i + 1, i + 3), 16)); i += 2; }
      else b.append(c);
    }
    return b.toString();
  }

  public String toString() { return body; }
  public boolean equals(Object o) { return o instanceof SlotPath && ((SlotPath) o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  private final String body;
}

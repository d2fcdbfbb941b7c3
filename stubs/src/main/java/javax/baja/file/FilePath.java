/*
 * Stand-in for the station framework: the path of a file. "^a/b" and "!a/b" are relative to the
 * station home; anything else is a path of this machine.
 */
package javax.baja.file;

public class FilePath
{
  public FilePath(String body) { this.body = body; }

  /** The path below its root. */
  public String getBody() { return body.startsWith("^") || body.startsWith("!") ? body.substring(1) : body; }

  public boolean isStationHome() { return body.startsWith("^") || body.startsWith("!"); }

  public String getName()
  {
    String b = getBody();
    while (b.endsWith("/")) b = b.substring(0, b.length() - 1);
    return b.substring(b.lastIndexOf('/') + 1);
  }

  public FilePath merge(String child)
  {
    return new FilePath(body.endsWith("/") || body.equals("^") || body.equals("!") ? body + child : body + "/" + child);
  }

  public String toString() { return body; }
  public boolean equals(Object o) { return o instanceof FilePath && ((FilePath) o).body.equals(body); }
  public int hashCode() { return body.hashCode(); }

  private final String body;
}

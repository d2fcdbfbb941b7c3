/*
 * Stand-in for the station framework: the writer of a component's diagnostic (spy) page.
 */
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }

  public SpyWriter w(Object s)
  {
    print(s);
    return this;
  }
}

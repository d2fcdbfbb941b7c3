/*
 * Stand-in for the station framework's object resolution descriptor (ord): here a
 * "module://<module>/<path>" ord resolves to the classpath resource <path>.
 */
package javax.baja.naming;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BIFile;

public class BOrd
{
  public static final BOrd NULL = new BOrd("null");

  public static BOrd make(String ord)
  {
    return new BOrd(ord);
  }

  private BOrd(String ord)
  {
    this.ord = ord;
  }

  public boolean isNull() { return this == NULL || "null".equals(ord); }

  public OrdTarget resolve()
  {
    if (ord.startsWith("module://"))
    {
      String path = ord.substring("module://".length());
      final String resource = path.substring(path.indexOf('/') + 1);
      if (BOrd.class.getClassLoader().getResource(resource) == null)
        throw new UnresolvedException(ord);
      return new OrdTarget(new BIFile()
      {
        public InputStream getInputStream() throws IOException
        {
          InputStream in = BOrd.class.getClassLoader().getResourceAsStream(resource);
          if (in == null) throw new FileNotFoundException(resource);
          return in;
        }
        public String getFileName() { return resource.substring(resource.lastIndexOf('/') + 1); }
      });
    }
    throw new UnresolvedException(ord);
  }

  public Object get()
  {
    return resolve().get();
  }

  public String toString() { return ord; }
  public boolean equals(Object o) { return o instanceof BOrd && ((BOrd) o).ord.equals(ord); }
  public int hashCode() { return ord.hashCode(); }

  private final String ord;
}

/*
 * Stand-in for the station framework's file interface: a file or folder the station can read.
 */
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;

public interface BIFile
{
  InputStream getInputStream() throws IOException;
  String getFileName();
}

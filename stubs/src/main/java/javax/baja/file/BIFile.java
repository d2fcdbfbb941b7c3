/*
 * Stand-in for the station framework: a file or folder the station can read.
 */
package javax.baja.file;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.BAbsTime;

public interface BIFile
{
  FilePath getFilePath();
  String getFileName();
  String getExtension();
  String getMimeType();
  long getSize();
  boolean isDirectory();
  BAbsTime getLastModified();
  BFileSpace getFileSpace();
  InputStream getInputStream() throws IOException;
  OutputStream getOutputStream() throws IOException;
}

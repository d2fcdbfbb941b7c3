/*
 * Stand-in for the station framework: a file or folder of this machine.
 */
package javax.baja.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;

public class BLocalFile extends BObject implements BIFile
{
  public BLocalFile(File file, FilePath path)
  {
    this.file = file;
    this.path = path;
  }

  public File getLocalFile() { return file; }
  public FilePath getFilePath() { return path; }
  public String getFileName() { return file.getName(); }

  public String getExtension()
  {
    int dot = file.getName().lastIndexOf('.');
    return dot < 0 ? "" : file.getName().substring(dot + 1);
  }

  public String getMimeType()
  {
    String m = URLConnection.guessContentTypeFromName(file.getName());
    return m != null ? m : "application/octet-stream";
  }

  public long getSize() { return file.length(); }
  public boolean isDirectory() { return file.isDirectory(); }
  public BAbsTime getLastModified() { return BAbsTime.make(file.lastModified()); }
  public BFileSpace getFileSpace() { return BFileSystem.INSTANCE; }
  public InputStream getInputStream() throws IOException { return new FileInputStream(file); }
  public OutputStream getOutputStream() throws IOException { return new FileOutputStream(file); }
  public String toString() { return path.toString(); }

  private final File file;
  private final FilePath path;
}

/*
 * Stand-in for the station framework: the files of a zip (or jar) archive, read only.
 */
package javax.baja.file.zip;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.baja.file.BFileSpace;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;

/**
 * Reads a zip archive as a read-only file space, opening the archive anew for each lookup, listing
 * or stream; a stream closes its archive when it is closed. A listing keeps only the entries
 * directly under a folder prefix, so for "a/" it gives "a/b.txt" and "a/c/" but not "a/c/d.txt".
 * Deleting and writing throw IOException.
 */
public class BZipSpace extends BFileSpace
{
  public BZipSpace(File archive) { this.archive = archive; }

  /** The entry at the path ("a/b.txt" or "a/" for a folder), or null. */
  public BIFile findFile(String path) throws IOException
  {
    try (ZipFile zip = new ZipFile(archive))
    {
      ZipEntry e = zip.getEntry(path);
      if (e == null && !path.endsWith("/")) e = zip.getEntry(path + "/");
      return e == null ? null : new Entry(e);
    }
  }

  /** The entries at the top of the archive. */
  public BIFile[] listFiles() throws IOException { return list(""); }

  public BIFile[] getChildren(BIFile dir)
  {
    try { return list(((Entry) dir).name); }
    catch (IOException e) { throw new IllegalStateException(e); }
  }

  public void delete(FilePath path) throws IOException { throw new IOException("read only: " + archive); }

  private BIFile[] list(String prefix) throws IOException
  {
    List<BIFile> list = new ArrayList<>();
    try (ZipFile zip = new ZipFile(archive))
    {
      for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();)
      {
        ZipEntry e = en.nextElement();
        String rest = e.getName().substring(Math.min(prefix.length(), e.getName().length()));
        if (!e.getName().startsWith(prefix) || rest.isEmpty()) continue;
        int slash = rest.indexOf('/');
        if (slash < 0 || slash == rest.length() - 1) list.add(new Entry(e));
      }
    }
    return list.toArray(new BIFile[0]);
  }

  class Entry extends BObject implements BIFile
  {
    Entry(ZipEntry e)
    {
      name = e.getName();
      size = e.getSize();
      time = e.getTime();
    }

    public FilePath getFilePath() { return new FilePath("/" + name); }
    public String getFileName() { return new FilePath(name).getName(); }
    public String getExtension() { String n = getFileName(); int d = n.lastIndexOf('.'); return d < 0 ? "" : n.substring(d + 1); }
    public String getMimeType() { String m = java.net.URLConnection.guessContentTypeFromName(getFileName()); return m != null ? m : "application/octet-stream"; }
    public long getSize() { return size; }
    public boolean isDirectory() { return name.endsWith("/"); }
    public BAbsTime getLastModified() { return BAbsTime.make(time); }
    public BFileSpace getFileSpace() { return BZipSpace.this; }

    public InputStream getInputStream() throws IOException
    {
      ZipFile zip = new ZipFile(archive);
      return new java.io.FilterInputStream(zip.getInputStream(zip.getEntry(name)))
      {
        public void close() throws IOException { super.close(); zip.close(); }
      };
    }

    public OutputStream getOutputStream() throws IOException { throw new IOException("read only: " + archive); }

    final String name;
    final long size;
    final long time;
  }

  private final File archive;
}

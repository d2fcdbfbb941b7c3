/*
 * Stand-in for the station framework: the file space of this machine, with the station home
 * (Sys.getStationHome()) as the root of "^" paths.
 */
package javax.baja.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;

public class BFileSystem extends BFileSpace
{
  public static final BFileSystem INSTANCE = new BFileSystem();

  public File pathToLocalFile(FilePath path)
  {
    return path.isStationHome() ? new File(Sys.getStationHome(), path.getBody()) : new File(path.getBody());
  }

  public FilePath localFileToPath(File f)
  {
    String home = Sys.getStationHome().getAbsoluteFile().toPath().normalize().toString();
    String p = f.getAbsoluteFile().toPath().normalize().toString();
    return p.startsWith(home) ? new FilePath("^" + p.substring(home.length()).replace(File.separatorChar, '/').replaceFirst("^/", "")) : new FilePath(p);
  }

  /** The file or folder at the path, or null. */
  public BIFile findFile(FilePath path)
  {
    File f = pathToLocalFile(path);
    return f.exists() ? new BLocalFile(f, path) : null;
  }

  public BIFile makeFile(FilePath path) throws IOException
  {
    File f = pathToLocalFile(path);
    f.getParentFile().mkdirs();
    f.createNewFile();
    return new BLocalFile(f, path);
  }

  public BIFile makeDir(FilePath path)
  {
    File f = pathToLocalFile(path);
    f.mkdirs();
    return new BLocalFile(f, path);
  }

  public void delete(FilePath path) throws IOException { delete(path, null); }

  public void delete(FilePath path, Context cx) throws IOException
  {
    File f = pathToLocalFile(path);
    if (f.exists()) deleteTree(f);
  }

  private static void deleteTree(File f) throws IOException
  {
    File[] kids = f.listFiles();
    if (kids != null) for (File k : kids) deleteTree(k);
    Files.delete(f.toPath());
  }

  public void move(FilePath from, FilePath to) throws IOException
  {
    File t = pathToLocalFile(to);
    t.getParentFile().mkdirs();
    Files.move(pathToLocalFile(from).toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  public BIFile[] getChildren(BIFile dir)
  {
    File[] kids = pathToLocalFile(dir.getFilePath()).listFiles();
    if (kids == null) return new BIFile[0];
    Arrays.sort(kids);
    BIFile[] files = new BIFile[kids.length];
    for (int i = 0; i < kids.length; i++) files[i] = new BLocalFile(kids[i], dir.getFilePath().merge(kids[i].getName()));
    return files;
  }

  public BOrd getAbsoluteOrd(FilePath path)
  {
    return BOrd.make("local:|file:" + (path.isStationHome() ? "^" + path.getBody() : path.getBody()));
  }
}

/*
 * Stand-in for the station framework: a space of files (this machine's, or a zip archive's).
 */
package javax.baja.file;

import java.io.IOException;

import javax.baja.sys.BObject;

public abstract class BFileSpace extends BObject
{
  /** The files and folders directly in the folder. */
  public abstract BIFile[] getChildren(BIFile dir);

  public abstract void delete(FilePath path) throws IOException;
}

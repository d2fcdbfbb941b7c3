/*
 * Stand-in for the station framework: a web request of the hx web interface. Here it reads the
 * values and files of a multipart form (or the plain request parameters); an uploaded file is saved
 * as a temp_hx_* file in the station home.
 */
package javax.baja.hx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.baja.file.BFileSystem;
import javax.baja.file.BIFile;
import javax.baja.sys.Sys;
import javax.baja.web.WebOp;
import javax.servlet.MultipartConfigElement;
import javax.servlet.http.Part;

public class HxOp extends WebOp
{
  public HxOp(WebOp op)
  {
    super(op.getRequest(), op.getResponse(), op.getUser());
    String type = op.getRequest().getContentType();
    multipart = type != null && type.toLowerCase().startsWith("multipart/form-data");
    if (multipart) op.getRequest().setAttribute("org.eclipse.jetty.multipartConfig", new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
  }

  /** The text of the form field; for a file field, the name the file was sent under; null when absent. */
  public String getFormValue(String name) throws Exception
  {
    if (!multipart) return getRequest().getParameter(name);
    Part p = getRequest().getPart(name);
    if (p == null) return null;
    if (p.getSubmittedFileName() != null) return p.getSubmittedFileName();
    try (InputStream in = p.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
  }

  /** The file sent in the form field, saved in the station home as temp_hx_<n>_<name>; null when absent. */
  public BIFile getFile(String name) throws Exception
  {
    Part p = multipart ? getRequest().getPart(name) : null;
    if (p == null || p.getSubmittedFileName() == null) return null;
    File home = Sys.getStationHome();
    home.mkdirs();
    File f = File.createTempFile("temp_hx_", "_" + new File(p.getSubmittedFileName()).getName(), home);
    try (InputStream in = p.getInputStream()) { Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING); }
    return BFileSystem.INSTANCE.findFile(BFileSystem.INSTANCE.localFileToPath(f));
  }

  private final boolean multipart;
}

/*
 * Stand-in for the station framework: a servlet component; the station's web server hands it the
 * requests under "/<servletName>/".
 */
package javax.baja.web;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletResponse;

public class BWebServlet extends BAbstractService
{
  public static final Property servletName = newProperty(0, "", null);

  public String getServletName() { return getString(servletName); }
  public void setServletName(String v) { setString(servletName, v, null); }

  /** Hands a GET to doGet and a POST to doPost; other methods are refused. */
  public void service(WebOp op) throws Exception
  {
    String m = op.getRequest().getMethod();
    if (m.equals("GET")) doGet(op);
    else if (m.equals("POST")) doPost(op);
    else op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  public void doGet(WebOp op) throws Exception { op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED); }

  public void doPost(WebOp op) throws Exception { op.getResponse().sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebServlet.class);
}

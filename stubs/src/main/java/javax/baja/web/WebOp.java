/*
 * Stand-in for the station framework: one web request, over the real servlet request and response,
 * with the signed-in user.
 */
package javax.baja.web;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.baja.naming.BOrd;
import javax.baja.sys.BasicContext;
import javax.baja.user.BUser;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebOp extends BasicContext
{
  public WebOp(HttpServletRequest req, HttpServletResponse resp, BUser user)
  {
    super(user);
    this.req = req;
    this.resp = resp;
  }

  public HttpServletRequest getRequest() { return req; }
  public HttpServletResponse getResponse() { return resp; }
  public void setContentType(String type) { resp.setContentType(type); }
  public void setContentLength(int length) { resp.setContentLength(length); }
  public PrintWriter getWriter() throws IOException { return resp.getWriter(); }
  public OutputStream getOutputStream() throws IOException { return resp.getOutputStream(); }

  /** The URI under which the station's web server serves the ord. */
  public String toUri(BOrd ord) { return "/ord?" + ord; }

  private final HttpServletRequest req;
  private final HttpServletResponse resp;
}

package com.honeywell.ws.common.servlets;

import com.honeywell.ws.common.objects.BWsWebFolderType;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;

import javax.baja.file.BIFile;
import javax.baja.file.zip.BZipSpace;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServletResponse;

/**
 * Web servlet that serves files from a folder or jar, or forwards requests to
 * child servlets.
 */
public class BWsWebFolder
extends BWebServlet
{

  ///////////////////////////////////////////////////////////////////////////
  //
  // Slots Definition - Start
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Slot for the folderType property.<br>The folder type determines the type of
   * container.
   * @see #getFolderType
   * @see #setFolderType
   */
  public static final Property folderType = newProperty(0,
                                                        BWsWebFolderType.servletContainer,
                                                        null);

  /**
   * Get the <code>folderType</code> property.<br>The folder type determines the
   * type of container.
   * @see #folderType
   */
  public BWsWebFolderType getFolderType() {
    return (BWsWebFolderType)get(folderType);
  }

  /**
   * Set the <code>folderType</code> property.<br>The folder type determines the
   * type of container.
   * @see #folderType
   */
  public void setFolderType(BWsWebFolderType v) {
    set(folderType, v, null);
  }

  /**
   * Slot for the defaultPage property.<br>This is only applicable to a Web
   * Folder.
   * @see #getDefaultPage
   * @see #setDefaultPage
   */
  public static final Property defaultPage = newProperty(0, new String(""),
                                                         null);

  /**
   * Get the <code>defaultPage</code> property.<br>This is only applicable to a
   * Web Folder.
   * @see #defaultPage
   */
  public String getDefaultPage() {
    return getString(defaultPage);
  }

  /**
   * Set the <code>defaultPage</code> property.<br>This is only applicable to a
   * Web Folder.
   * @see #defaultPage
   */
  public void setDefaultPage(String v) {
    setString(defaultPage, v, null);
  }

  /**
   * Slot for the root property.<br>This is only applicable to a Web Folder.
   * @see #getRoot
   * @see #setRoot
   */
  public static final Property root = newProperty(0,
                                                  BOrd.make("local:|file:!"),
                                                  null);

  /**
   * Get the <code>root</code> property.<br>This is only applicable to a Web
   * Folder.
   * @see #root
   */
  public BOrd getRoot() {
    return (BOrd)get(root);
  }

  /**
   * Set the <code>root</code> property.<br>This is only applicable to a Web
   * Folder.
   * @see #root
   */
  public void setRoot(BOrd v) {
    set(root, v, null);
  }

  /**
   * Slot for the directoryListing property.<br>This is only applicable to a Web
   * Folder.<br>If enabled, then if a directory is requested from the servlet,
   * a listing of the contents will be returned to the request. Otherwise, a
   * 403 Forbidden error is returned.
   * @see #getDirectoryListing
   * @see #setDirectoryListing
   */
  public static final Property directoryListing = newProperty(0,
                                                              false,
                                                              null);

  /**
   * Get the <code>directoryListing</code> property.<br>This is only applicable
   * to a Web Folder.<br>If enabled, then if a directory is requested from the
   * servlet, a listing of the contents will be returned to the request.
   * Otherwise, a 403 Forbidden error is returned.
   * @see #directoryListing
   */
  public boolean getDirectoryListing() {
    return getBoolean(directoryListing);
  }

  /**
   * Set the <code>directoryListing</code> property.<br>This is only applicable
   * to a Web Folder.<br>If enabled, then if a directory is requested from the
   * servlet, a listing of the contents will be returned to the request.
   * Otherwise, a 403 Forbidden error is returned.
   * @see #directoryListing
   */
  public void setDirectoryListing(boolean v) {
    setBoolean(directoryListing, v, null);
  }

  /**
   * Slot for the maxCacheAge property.<br>Indicates the maximum time which
   * static contents in the Web Folder can be viewed from the client's cache
   * without being checked for a new version.<br>For example, a 1 hour
   * description corresponds to a HTTP header entry of
   * "max-age=3600, must-revalidate".
   * @see #getMaxCacheAge
   * @see #setMaxCacheAge
   */
  public static final Property maxCacheAge = newProperty(0,
                                                         BRelTime.makeHours(168),
                                                         null);

  /**
   * Get the <code>maxCacheAge</code> property.<br>Indicates the maximum time
   * which static contents in the Web Folder can be viewed from the client's
   * cache without being checked for a new version.<br>For example, a 1 hour
   * description corresponds to a HTTP header entry of
   * "max-age=3600, must-revalidate".
   * @see #maxCacheAge
   */
  public BRelTime getMaxCacheAge() {
    return (BRelTime)get(maxCacheAge);
  }

  /**
   * Set the <code>maxCacheAge</code> property.<br>Indicates the maximum time
   * which static contents in the Web Folder can be viewed from the client's
   * cache without being checked for a new version.<br>For example, a 1 hour
   * description corresponds to a HTTP header entry of
   * "max-age=3600, must-revalidate".
   * @see #maxCacheAge
   */
  public void setMaxCacheAge(BRelTime v) {
    set(maxCacheAge, v, null);
  }

  /////////////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////////////

  public static final Type TYPE = Sys.loadType(BWsWebFolder.class);

  public Type getType() {
    return TYPE;
  }

  ///////////////////////////////////////////////////////////////////////////
  //
  // Slots Definition - End
  //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * Get the module logger.
   *
   */
  private Log log = Log.getLog(TYPE.getModule().getModuleName());

  /**
   * @return Resource url of the icon that is associated with this object.
   *
   */
  public BIcon getIcon() {
    return BIcon.make("module://icons/x16/objectFolder.png");
  }

  /**
   * The URL path segment follows the component name, but it is read only at start, so a rename
   * takes effect after a restart.
   */
  public void started() throws Exception {
    // change the servlet name according to the components name.
    setServletName(getName());
  }

  /*-------------------------------------------------------------------------
    Exec
   -------------------------------------------------------------------------*/
  /**
   * Service an HTTP request. If the path points to the servlet itself, the
   * request is redirected to the defaultPage property. Otherwise the path is
   * served as a file or forwarded to a child servlet.
   * @param op The WebOp for the current request.
   * @exception Exception if the service fails.
   */
  public void service(WebOp op)
  throws Exception {
    // extract the request URI
    String requestURI = op.getRequest().getRequestURI();

    // get the servlet name.
    String servletName = getServletName();

    // handle redirect to ord
    if (requestURI.startsWith("/ord")) {
      // get page path
      String pagePath = "station:|" + this.getSlotPathOrd().toString(null);
      String uri = null;
      String redirectUrl = null;

      // form redirect url
      uri = op.getRequest().getQueryString();

      // Only the lengths are compared before the first pagePath.length() characters are dropped.
      // For example, pagePath "station:|slot:/Web" with query "station:|slot:/Web/a.html" gives
      // uri "/a.html".
      if (uri != null && pagePath.length() < uri.length()) {
        uri = uri.substring(pagePath.length());
      }
      else {
        // A missing or too-short query string redirects to the servlet root, "/" + servletName +
        // "/".
        uri = "/";
      }

      redirectUrl = "/" + servletName + uri;

      // redirect
      op.getResponse().sendRedirect(conditionUrl(op, redirectUrl));
      return;
    }

    // check if the requestURI ends with the servletName.
    if (requestURI.endsWith("/" + servletName) ||
        requestURI.endsWith("/" + servletName + '/')) {

      if (getDefaultPage() != null && getDefaultPage().length() > 0) {
        String target = getDefaultPage();

        // A slash is inserted only when neither side has one. For example, "/Web" + "index.html"
        // becomes "/Web/index.html", while "/Web/" + "index.html" is joined unchanged.
        if (!target.startsWith("/") && !requestURI.endsWith("/")) {
          target = "/" + target;
        }

        op.getResponse().sendRedirect(conditionUrl(op,
            requestURI + target));
      }
      else {
        // Without a default page, a request for the folder itself gets 404.
        op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND);
      }

      return;
    }
    else {
      // get the path past the servlet name.
      String location = requestURI.substring(requestURI.indexOf(servletName) +
                                             getServletName().length());

      // strip off leading slash
      if (location.startsWith("/")) {
        location = location.substring(1);
      }

      // A servletContainer never serves files. Other folder types try the file first and fall back
      // to a child servlet only when showFile returns false.
      if (!getFolderType().equals(BWsWebFolderType.servletContainer)) {
        if (showFile(location, op)) {
          return;
        }
      }

      // name of the child servlet.
      String child = null;

      // get index of first forward slash
      int idx = location.indexOf('/');

      // take the first path segment
      if (idx >= 0) {
        // Only the first segment names the child slot, so "sub/page.html" forwards to the child
        // "sub", which receives the whole request.
        child = location.substring(0, idx);
      }
      else {
        child = location.substring(0);
      }

      // if the child name is empty.
      if (child.length() == 0) // this is bad
        {
        // An empty first segment, as in "/Web//x", cannot name a child slot.
        log.error("Bad URI: '" + op.getRequest().getRequestURI() +
                  '\'');
        op.getResponse().sendError(HttpServletResponse.SC_BAD_REQUEST);
        return;
      }

      // forward to the servlet.
      forwardToServlet(child, op);
    }
  }

  /**
   * Handler to forward request to a target servlet.
   * @param target
   * @param op
   * @throws Exception
   *
   */
  private final void forwardToServlet(String target,
                                      WebOp op)
  throws Exception {
    // get the target object.
    BWebServlet servlet = (get(target) instanceof BWebServlet) ? (BWebServlet)get(target) : null;

    // check if the object exist.
    if (servlet == null) {
      // An unknown child name gets 404.
      op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    // forward.
    servlet.service(op);
  }

  /**
   * Shows the file referenced by location exists in the container.
   * @param location The path to the file.
   * @param op The WebOp for the request being served.
   * @return returns true if the request was handled.
   * @throws Exception for unexpected errors.
   */
  private final boolean showFile(String location,
                                 WebOp op)
  throws Exception {
    // Only an unresolved ord is caught; it returns false so service falls back to a child servlet.
    try {
      String ifModifiedSince = op.getRequest().getHeader(
        "if-modified-since");

      // get the root OrdQuery of the webfolder.
      BOrd root = (BOrd)get("root");

      // get the base ord for the root OrdQuery.
      String ordBase = root.toString(null);

      // For a jar container the whole archive's modification time is compared, before the entry is
      // even located, so one change to the jar invalidates every entry.
      if (getFolderType().equals(BWsWebFolderType.jarContainer)) {
        BIFile file = (BIFile)root.resolve().get();

        if (ifModifiedSince != null) {
          if (file.getLastModified().getMillis() <= Date.parse(ifModifiedSince)) {
          	op.getResponse().setStatus(HttpServletResponse.SC_NOT_MODIFIED);
          	// A 304 is sent with a body of two newlines and no file content.
          	op.getResponse().getOutputStream().write("\n\n".getBytes());
          	return true;  
          }
        }

        // append zip url goo
        ordBase = ordBase + "|" + "zip:" + '/';
      }
      else {
        // if this is a file based folder, make sure ordBase ends in a slash
        if (!ordBase.endsWith("/") && !ordBase.endsWith("!") && !ordBase.endsWith("^")) {
          // The default root "local:|file:!" ends in "!", so it is left as is; other file roots
          // get a slash so the location is appended as a child path.
          ordBase = ordBase + '/';
        }
      }

      // Get rid of any preceding / in the location.
      if (location.startsWith("/")) {
        // service already stripped one slash; this drops a second one, as in "/Web//a.html".
        location = location.substring(1);
      }

      // the location must stay inside the root of the webfolder.
      if (!isWithinRoot(location)) {
        // A rejected location returns true so the request is not passed on to a child servlet.
        op.getResponse().sendError(HttpServletResponse.SC_NOT_FOUND);
        return true;
      }

      // build the ord from the base and location.
      BOrd ord = BOrd.make(ordBase + location);

      // get the file at the ord.
      BObject object = ord.resolve().get();

      // check if the object is a BIFile instance.
      if (object instanceof BIFile) {
        // cast to BIFile.
        BIFile file = (BIFile)object;

        if (!file.isDirectory()) {
          // Only filesystem containers check per file; jar entries were already checked against
          // the archive's time above.
          if (ifModifiedSince != null && this.getFolderType().equals(BWsWebFolderType.filesystemContainer)) {
            if (file.getLastModified().getMillis() <= Date.parse(ifModifiedSince)) {
            	op.getResponse().setStatus(HttpServletResponse.SC_NOT_MODIFIED);
            	op.getResponse().getOutputStream().write("\n\n".getBytes());
            	return true;  
            }
          }

          // The default of 168 hours gives "max-age=604800, must-revalidate"; a zero age sends no
          // Cache-Control header.
          int maxCacheAge = getMaxCacheAge().getSeconds();

          if (maxCacheAge > 0) {
            op.getResponse().setHeader("Cache-Control",
                                       "max-age=" + maxCacheAge +
                                       ", must-revalidate");
          }

          // set the content type.
          op.setContentType(file.getMimeType());

          // buffer for reading.
          byte[] buf = new byte[100];

          // number of bytes read.
          int count = -1;

          // initialize a InputStream object.
          InputStream in = file.getInputStream();

          try {
            // get the OutputStream of the response object.
            OutputStream out = op.getOutputStream();

            // write file
            while ((count = in.read(buf)) >= 0) {
              // write into the response buffer.
              out.write(buf, 0, count);
            }
          }
          finally {
            // close stream
            in.close();
          }

          // return true to indicate we have managed to show the file.
          return true;
        }
        else {
          // Directories are listed only when directoryListing is on; otherwise they get 403, and
          // the request is still treated as handled.
          if (getDirectoryListing()) {
            BIFile[] children = file.getFileSpace().getChildren(file);
            this.listDirectory(children, op);
          }
          else {
            op.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN);
          }

          return true;
        }
      }
      else if (object instanceof BZipSpace) {
        // This branch runs when the ord resolves to the archive itself rather than to an entry
        // inside it.
        BZipSpace zipspace = (BZipSpace)object;

        if (getDirectoryListing()) {
          BIFile[] children = zipspace.listFiles();
          this.listDirectory(children, op);
        }
        else {
          op.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN);
        }

        return true;
      }

      // if we got here, it means we cant handle the ord.
      log.error("Unknown ord: " + ord);
      // Returning false makes service forward the request to a child servlet named by the first
      // path segment.
      return false;
    } catch (UnresolvedException e) {
      // A missing file is logged only at trace level, since the fallback to a child servlet is an
      // expected path.
      log.trace("Could not find the file - " + location + '.',
                e);
      return false;
    }
  }

  /**
   * Checks that a relative location neither starts another ord query nor
   * steps up out of the root folder.
   * @param location
   * @return boolean
   */
  private static boolean isWithinRoot(String location) {
    // A '|' would begin another ord query after the root, reaching outside it.
    if (location.indexOf('|') >= 0) {
      return false;
    }

    // Backslashes are treated as separators, so both "a/../b" and "a\..\b" are rejected, while
    // "a..b" and an empty location pass.
    String[] segments = location.replace('\\', '/').split("/");
    for (int i = 0; i < segments.length; i++) {
      if ("..".equals(segments[i])) {
        return false;
      }
    }
    return true;
  }

  /**
   * Generates html listing of the files in the directory.
   * @param children
   * @param op
   */
  private final void listDirectory(BIFile[] children,
                                   WebOp op)
  throws Exception {
    // Configure Icon Path
    String iconPath = "/ord?module://icons/x16/";

    // get the response stream
    PrintWriter pw = op.getWriter();

    // output the html starting tags
    pw.println("<html>");
    pw.println("  <head>");
    pw.println("    <title>Web UI Framework - Directory Listing</title>");
    pw.println("    <style>");
    pw.println("        .heading");
    pw.println("        {");
    pw.println("            font-family: Arial;");
    pw.println("            font-weight: Bold;");
    pw.println("            font-size: 12;");
    pw.println("            color:#000000;   ");
    pw.println("        }");
    pw.println("        .row");
    pw.println("        {");
    pw.println("            font-family: Arial;");
    pw.println("            font-weight: Normal;");
    pw.println("            font-size: 12;");
    pw.println("            color:#000000;   ");
    pw.println("        }");
    pw.println("    </style>");
    pw.println("  </head>");
    pw.println("  <body>");
    pw.println("  <table border=\"0\" cellspacing=\"3\" cellpadding=\"3\" width=\"100%\">");
    pw.println("      <thead class=\"heading\">      ");
    pw.println("          <tr>");
    pw.println("              <td width=\"5%\">&nbsp;</td>");
    pw.println("              <td width=\"40%\">Name</td>");
    pw.println("              <td width=\"15%\">Type</td>");
    pw.println("              <td width=\"30%\">Last Modified</td>");
    pw.println("              <td width=\"10%\">Size(KB)</td>");
    pw.println("          </tr>");
    pw.println("      </thead>");
    pw.println("      <tbody class=\"row\">      ");
    // iterate through each object in the children.
    for (int i = 0; children != null && i < children.length; i++) {
      // initialize children variable.
      BIFile child = children[i];
      // .initialize variables
      float fileSize = child.getSize() / 1024f;
      String type = child.getExtension();
      String icon = "file.png";
      String fileName = null;

      // A missing extension shows as a non-breaking space so the table cell keeps its height.
      type = (type == null) ? "&nbsp;" : escapeHtml(type);

      // get icon path
      if (child.isDirectory()) {
        icon = "folder.png";
      }

      // Directory links get a trailing slash so that a listing of the child resolves its own links
      // beneath it.
      fileName = op.getRequest().getRequestURI() + '/' +
                 child.getFileName();
      if (child.isDirectory()) {
        fileName = fileName + '/';
      }

      // output row
      pw.println("          <tr>");
      pw.println("              <td width=\"5%\" align=\"right\"><img src=" +
                 iconPath + icon + " border=\"0\"/></td>");
      pw.println("              <td width=\"40%\"><a href=\"" +
                 escapeHtml(conditionUrl(op, fileName)) + "\">" +
                 escapeHtml(child.getFileName()) + "</a></td>");
      pw.println("              <td width=\"15%\">" + type + "</td>");
      pw.println("              <td width=\"30%\">" +
                 child.getLastModified().toString(null) +
                 "</td>");
      pw.println("              <td width=\"10%\">" + fileSize +
                 "</td>");
      pw.println("          </tr>          ");
    }

    // output the html end tags
    pw.println("      </tbody>");
    pw.println("  </table>");
    pw.println("  </body>");
    pw.println("</html>     ");
  }

  /**
   * Escapes the characters that are special in html text and attributes.
   * @param s
   * @return String
   */
  private static String escapeHtml(String s) {
    // A null input returns null rather than an empty string.
    if (s == null) {
      return null;
    }

    // The capacity is only a starting size; escaped output can grow beyond it.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Both quote characters are escaped so the result can go into an attribute delimited by
        // either.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Conditions the url string to always be tunnel aware.
   * @param op
   * @param url
   * @return String
   */
  private final String conditionUrl(WebOp op,
                                    String url) {
    // get tunnel prefix
    String prefix = op.getRequest().getHeader("niagara-tunnel");

    if (prefix == null) {
      // Without a tunnel header the URL is used unprefixed; encodeURL may still add a session id
      // when cookies are not in use.
      prefix = "";
    }

    // form the target url
    String target = prefix + url;

    // rewrite the url with a jsessionid
    return op.getResponse().encodeURL(target);
  }
}

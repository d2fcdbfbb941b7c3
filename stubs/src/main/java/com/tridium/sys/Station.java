/*
 * Stand-in for the station (the host program): decodes <station home>/config.bog, starts the tree
 * (started() parents first, then stationStarted()), and serves every running BWebServlet under
 * "/<servletName>/" on 127.0.0.1 with HTTP Basic authentication against the UserService.
 * Settings (system properties): station.home (default ./station), station.port (default 8080;
 * 0 takes a free port), station.anonymousServlets (served without signing in; default
 * ForgotUserIDPassword, the forgotten id/password page).
 */
package com.tridium.sys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.baja.io.BogDecoder;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.user.BUser;
import javax.baja.user.BUserService;
import javax.baja.web.BWebServlet;
import javax.baja.web.WebOp;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class Station
{
  public static void main(String[] args) throws Exception
  {
    start();
    System.out.println("station started on http://127.0.0.1:" + getPort() + "/ (home " + Sys.getStationHome().getAbsolutePath() + ")");
    server.join();
  }

  /** Starts the station of the station.home setting and its web server. */
  public static synchronized BStation start() throws Exception
  {
    File bog = new File(Sys.getStationHome(), "config.bog");
    BStation station;
    try (FileInputStream in = new FileInputStream(bog))
    {
      station = (BStation) new BogDecoder(in).decodeDocument();
    }
    Sys.setStation(station);
    station.start();
    station.fireStationStarted();
    Sys.setStationStarted(true);
    station.fireAtSteadyState();

    server = new Server();
    ServerConnector http = new ServerConnector(server);
    http.setHost("127.0.0.1");
    http.setPort(Integer.getInteger("station.port", 8080));
    server.addConnector(http);
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
    context.addServlet(new ServletHolder(new Dispatcher()), "/*");
    server.setHandler(context);
    server.start();
    return station;
  }

  public static synchronized void stop() throws Exception
  {
    if (server != null) server.stop();
    server = null;
    BStation station = Sys.getStation();
    if (station != null) station.stop();
    Sys.setStationStarted(false);
    Sys.setStation(null);
  }

  public static int getPort() { return ((ServerConnector) server.getConnectors()[0]).getLocalPort(); }

  /** The running servlet of that name in the station tree, or null. */
  static BWebServlet findServlet(BComplex c, String name)
  {
    if (c instanceof BWebServlet && ((BWebServlet) c).isRunning() && name.equals(((BWebServlet) c).getServletName())) return (BWebServlet) c;
    for (Object child : c.getChildren(BComponent.class))
    {
      BWebServlet s = findServlet((BComplex) child, name);
      if (s != null) return s;
    }
    return null;
  }

  static class Dispatcher extends HttpServlet
  {
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException
    {
      String path = req.getRequestURI().substring(1);
      int slash = path.indexOf('/');
      String name = slash < 0 ? path : path.substring(0, slash);
      BUser user = authenticate(req);
      if (user == null && !ANONYMOUS.contains(name))
      {
        resp.setHeader("WWW-Authenticate", "Basic realm=\"station\"");
        resp.sendError(HttpServletResponse.SC_UNAUTHORIZED);
        return;
      }
      BWebServlet servlet = findServlet(Sys.getStation(), name);
      if (servlet == null)
      {
        resp.sendError(HttpServletResponse.SC_NOT_FOUND);
        return;
      }
      try
      {
        servlet.service(new WebOp(req, resp, user));
      }
      catch (IOException | RuntimeException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new IOException(e);
      }
    }

    private static BUser authenticate(HttpServletRequest req)
    {
      String auth = req.getHeader("Authorization");
      if (auth == null || !auth.startsWith("Basic ")) return null;
      String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
      int colon = pair.indexOf(':');
      if (colon < 0) return null;
      BUserService users = (BUserService) Sys.getService(BUserService.TYPE);
      return users.authenticate(pair.substring(0, colon), pair.substring(colon + 1));
    }
  }

  /** The servlets served without signing in (setting station.anonymousServlets, comma separated). */
  static final java.util.List<String> ANONYMOUS = java.util.Arrays.asList(System.getProperty("station.anonymousServlets", "ForgotUserIDPassword").split(","));

  private static Server server;
}

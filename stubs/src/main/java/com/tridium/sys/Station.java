/*
 * Stand-in for the station (the host program): decodes <station home>/config.bog, starts the tree
 * (started() parents first, then stationStarted()), and serves every running BWebServlet under
 * "/<servletName>/" on 127.0.0.1 with HTTP Basic authentication against the UserService; a POST
 * to "/invoke/<slot path>/<action>" invokes a slot action as a workbench would (argument and
 * result in the station file format). The running station answers the other stations of this JVM
 * under its station name (StationRegistry, StationServer).
 * Settings (system properties): station.home (default ./station), station.port (default 8080;
 * 0 takes a free port), station.anonymousServlets (served without signing in; default
 * ForgotUserIDPassword, the forgotten id/password page). Arguments "<home> <port> [<home> <port>...]"
 * start each station in a class loader of its own (startIsolated), so each has its own statics
 * (Sys, the services, the module's singletons).
 */
package com.tridium.sys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import com.tridium.nd.StationServer;

import javax.baja.io.BogDecoder;
import javax.baja.io.BogEncoder;
import javax.baja.naming.BOrd;
import javax.baja.security.BPermissions;
import javax.baja.security.PermissionException;
import javax.baja.sys.Action;
import javax.baja.sys.ActionInvokeException;
import javax.baja.sys.BasicContext;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.NoSuchSlotException;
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
    if (args.length == 0)
    {
      start();
      System.out.println("station started on http://127.0.0.1:" + getPort() + "/ (home " + Sys.getStationHome().getAbsolutePath() + ")");
      server.join();
      return;
    }
    for (int i = 0; i + 1 < args.length; i += 2)
    {
      Isolated s = startIsolated(new File(args[i]), Integer.parseInt(args[i + 1]));
      System.out.println("station " + s.name + " started on http://127.0.0.1:" + s.port + "/ (home " + new File(args[i]).getAbsolutePath() + ")");
    }
    Thread.currentThread().join();
  }

  /** Starts the station of the station.home setting and its web server. */
  public static synchronized BStation start() throws Exception
  {
    return start(Sys.getStationHome(), Integer.getInteger("station.port", 8080));
  }

  /** Starts the station of that home and its web server on that port. */
  public static synchronized BStation start(File home, int port) throws Exception
  {
    File bog = new File(home, "config.bog");
    BStation station;
    try (FileInputStream in = new FileInputStream(bog))
    {
      station = (BStation) new BogDecoder(in).decodeDocument();
    }
    Sys.setStationHome(home);
    Sys.setStation(station);
    StationRegistry.register(station.getStationName(), endpoint = new StationServer());
    station.start();
    station.fireStationStarted();
    Sys.setStationStarted(true);
    station.fireAtSteadyState();

    server = new Server();
    ServerConnector http = new ServerConnector(server);
    http.setHost("127.0.0.1");
    http.setPort(port);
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
    if (station != null) StationRegistry.unregister(station.getStationName(), endpoint);
    Sys.setStationStarted(false);
    Sys.setStation(null);
    Sys.setStationHome(null);
  }

  /** A station started in a class loader of its own. */
  public static class Isolated
  {
    public final String name;
    public final int port;
    private final Class station;
    private final URLClassLoader loader;

    Isolated(Class station, URLClassLoader loader) throws Exception
    {
      this.station = station;
      this.loader = loader;
      this.port = (Integer) station.getMethod("getPort").invoke(null);
      this.name = (String) station.getMethod("getStationName").invoke(null);
    }

    public void stop() throws Exception
    {
      station.getMethod("stop").invoke(null);
      loader.close();
    }
  }

  /**
   * Starts the station of that home on that port (0: a free one) in a new class loader over this
   * one's classpath that loads every class itself (StationRegistry apart, which the stations share).
   */
  public static Isolated startIsolated(File home, int port) throws Exception
  {
    URLClassLoader loader = new URLClassLoader(classpath(), Station.class.getClassLoader())
    {
      protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
      {
        synchronized (getClassLoadingLock(name))
        {
          Class<?> c = findLoadedClass(name);
          if (c == null && !name.startsWith("java.") && !name.startsWith(StationRegistry.class.getName()))
          {
            try { c = findClass(name); } catch (ClassNotFoundException e) { /* the parent's */ }
          }
          if (c == null) c = super.loadClass(name, false);
          if (resolve) resolveClass(c);
          return c;
        }
      }
    };
    Thread t = Thread.currentThread();
    ClassLoader before = t.getContextClassLoader();
    t.setContextClassLoader(loader);
    try
    {
      Class station = loader.loadClass(Station.class.getName());
      station.getMethod("start", File.class, int.class).invoke(null, home, port);
      return new Isolated(station, loader);
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      loader.close();
      throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
    }
    finally
    {
      t.setContextClassLoader(before);
    }
  }

  private static URL[] classpath() throws Exception
  {
    for (ClassLoader l = Station.class.getClassLoader(); l != null; l = l.getParent())
      if (l instanceof URLClassLoader) return ((URLClassLoader) l).getURLs();
    List<URL> urls = new ArrayList<>();
    for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(p).toURI().toURL());
    return urls.toArray(new URL[0]);
  }

  public static String getStationName() { return Sys.getStation().getStationName(); }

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
      if (path.startsWith("invoke/") && req.getMethod().equals("POST"))
      {
        invoke(req, resp, user, path.substring("invoke".length()));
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

    /** Invokes the action (last name of the path) of the component at the slot path, as the user may. */
    private static void invoke(HttpServletRequest req, HttpServletResponse resp, BUser user, String path) throws IOException
    {
      int slash = path.lastIndexOf('/');
      try
      {
        BComponent c = (BComponent) BOrd.make("station:|slot:" + (slash == 0 ? "/" : path.substring(0, slash))).get();
        user.check(c, BPermissions.all);
        Action a = c.getAction(path.substring(slash + 1));
        if (a == null) throw new NoSuchSlotException(path);
        String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        BValue r = c.invoke(a, body.trim().isEmpty() ? null : BogDecoder.decodeFromString(body), new BasicContext(user));
        resp.setContentType("text/xml; charset=UTF-8");
        resp.getWriter().write(r == null ? "" : BogEncoder.encodeToString(r));
      }
      catch (PermissionException e)
      {
        resp.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
      }
      catch (Exception e)
      {
        Throwable c = e instanceof ActionInvokeException && e.getCause() != null ? e.getCause() : e;
        resp.sendError(HttpServletResponse.SC_BAD_REQUEST, String.valueOf(c));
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
  private static StationServer endpoint;
}

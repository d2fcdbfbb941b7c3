package com.honeywell;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;
import com.tridium.sys.Station;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

/** Starts the shipped station on a free port and talks to it over HTTP, as a browser would. */
public class StationHttp
{
  public static void start() throws Exception { start(new File("station")); }

  /** Starts the station of that home folder. */
  public static void start(File home) throws Exception
  {
    System.setProperty("station.home", home.getPath());
    System.setProperty("station.port", "0");
    Station.start();
  }

  /** A copy of the shipped station in a new temp folder, so what the station writes stays out of the repo. */
  public static File copyOfStation() throws Exception { return copyOf("station"); }

  /** A copy of the station folder of the repo in a new temp folder. */
  public static File copyOf(String folder) throws Exception
  {
    Path from = new File(folder).toPath(), to = Files.createTempDirectory(folder);
    try (java.util.stream.Stream<Path> s = Files.walk(from))
    {
      for (Path p : (Iterable<Path>) s::iterator) if (!p.equals(from)) Files.copy(p, to.resolve(from.relativize(p).toString()));
    }
    return to.toFile();
  }

  public static void stop() throws Exception { Station.stop(); }

  /** POSTs the bean to /Actions/<action> as the user and returns the reply envelope. */
  public static DynamicBean action(String action, DynamicBean request, String user, String password) throws Exception
  {
    return action(Station.getPort(), action, request, user, password);
  }

  /** The same on the station of that port. */
  public static DynamicBean action(int port, String action, DynamicBean request, String user, String password) throws Exception
  {
    NiagaraDynamicBeanMarshaler m = new NiagaraDynamicBeanMarshaler();
    return m.unmarshal(request(port, "POST", "/Actions/" + action, m.marshal(request).getBytes(StandardCharsets.UTF_8), user, password));
  }

  public static DynamicBean action(String action, DynamicBean request) throws Exception { return action(action, request, "admin", "admin"); }

  /** POSTs the action (as admin, or as the user and password given), asserts the forward of its reply and returns its ResponseData. */
  public static DynamicBean expect(String forward, String action, DynamicBean request, String... userPassword) throws Exception
  {
    DynamicBean reply = userPassword.length == 0 ? action(action, request) : action(action, request, userPassword[0], userPassword[1]);
    org.junit.Assert.assertEquals(action + ": " + reply, forward, reply.getString("ForwardInfo.ForwardName"));
    return reply.getDynamicBean("ResponseData");
  }

  /** The reply body; an HTTP error status comes back as "HTTP <status>". */
  public static String request(String method, String path, byte[] body, String user, String password) throws Exception
  {
    return request(Station.getPort(), method, path, body, user, password);
  }

  public static String request(int port, String method, String path, byte[] body, String user, String password) throws Exception
  {
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
    c.setRequestMethod(method);
    c.setInstanceFollowRedirects(false);
    if (user != null) c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
    if (body != null)
    {
      c.setDoOutput(true);
      try (OutputStream out = c.getOutputStream()) { out.write(body); }
    }
    if (c.getResponseCode() >= 300) return "HTTP " + c.getResponseCode();
    try (InputStream in = c.getInputStream())
    {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      in.transferTo(b);
      return b.toString("UTF-8");
    }
  }

  public static String get(String path) throws Exception { return request("GET", path, null, "admin", "admin"); }

  public static DynamicBean bean(Object... pairs)
  {
    DynamicBean b = new DynamicBean();
    for (int i = 0; i < pairs.length; i += 2) b.add((String) pairs[i], pairs[i + 1]);
    return b;
  }
}

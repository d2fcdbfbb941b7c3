/*
 * Stand-in for the station framework's system entry point: types and modules (the module registry
 * is the resource modules.properties, Java package = module name), class loading by module, the
 * running station and its services.
 */
package javax.baja.sys;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.registry.Registry;

public class Sys
{
  /** Loads a class of a module; all modules share the one classpath here. */
  public static Class loadClass(String module, String className) throws ClassNotFoundException
  {
    return Class.forName(className);
  }

  public static Type loadType(Class cls)
  {
    return TYPES.computeIfAbsent(cls, Type::new);
  }

  /**
   * The type of a spec "module:Name": the class B<Name> (or <Name>) in a package of the module, found
   * on the classpath below the module's packages.
   */
  public static Type getType(String spec)
  {
    Type t = SPECS.get(spec);
    if (t != null) return t;
    int colon = spec.indexOf(':');
    String module = spec.substring(0, colon), name = spec.substring(colon + 1);
    for (Map.Entry<Object, Object> e : registry().entrySet())
    {
      if (!module.equals(e.getValue())) continue;
      for (String pkg : packagesBelow((String) e.getKey()))
      {
        for (String cls : new String[] {pkg + ".B" + name, pkg + "." + name})
        {
          try
          {
            Class c = Class.forName(cls);
            if (BObject.class.isAssignableFrom(c) && moduleOf(c).getModuleName().equals(module))
            {
              SPECS.put(spec, loadType(c));
              return SPECS.get(spec);
            }
          }
          catch (ClassNotFoundException ex) { /* next package */ }
        }
      }
    }
    throw new TypeNotFoundException(spec);
  }

  /** The package and the packages below it that hold classes, on the classpath's folders and jars. */
  private static List<String> packagesBelow(String pkg)
  {
    List<String> list = new ArrayList<>();
    list.add(pkg);
    String path = pkg.replace('.', '/') + "/";
    try
    {
      for (java.util.Enumeration<java.net.URL> en = Sys.class.getClassLoader().getResources(path); en.hasMoreElements();)
      {
        java.net.URL url = en.nextElement();
        if (url.getProtocol().equals("file"))
        {
          java.nio.file.Path root = java.nio.file.Paths.get(url.toURI());
          try (java.util.stream.Stream<java.nio.file.Path> s = java.nio.file.Files.walk(root))
          {
            s.filter(java.nio.file.Files::isDirectory).forEach(d -> {
              String sub = root.relativize(d).toString().replace(java.io.File.separatorChar, '.');
              if (!sub.isEmpty() && !list.contains(pkg + "." + sub)) list.add(pkg + "." + sub);
            });
          }
        }
        else if (url.getProtocol().equals("jar"))
        {
          try (java.util.jar.JarFile jar = ((java.net.JarURLConnection) url.openConnection()).getJarFile())
          {
            for (java.util.Enumeration<java.util.jar.JarEntry> je = jar.entries(); je.hasMoreElements();)
            {
              String n = je.nextElement().getName();
              if (n.startsWith(path) && n.endsWith("/") && n.length() > path.length())
              {
                String sub = n.substring(0, n.length() - 1).replace('/', '.');
                if (!list.contains(sub)) list.add(sub);
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot list the packages below " + pkg, e);
    }
    return list;
  }

  static BModule moduleOf(Class cls)
  {
    for (String pkg = cls.getPackage().getName(); ; pkg = pkg.substring(0, pkg.lastIndexOf('.')))
    {
      String m = registry().getProperty(pkg);
      if (m != null) return getModule(m);
      if (pkg.indexOf('.') < 0) throw new IllegalStateException("no module for " + cls.getName() + " in modules.properties");
    }
  }

  public static BModule getModule(String name) { return MODULES.computeIfAbsent(name, BModule::new); }

  public static BModule getModuleForClass(Class cls) { return moduleOf(cls); }

  public static BModule getBajaModule() { return getModule("baja"); }

  public static Registry getRegistry() { return Registry.INSTANCE; }

  private static synchronized Properties registry()
  {
    if (registry == null)
    {
      Properties p = new Properties();
      try (InputStream in = Sys.class.getClassLoader().getResourceAsStream("modules.properties"))
      {
        p.load(in);
      }
      catch (Exception e)
      {
        throw new IllegalStateException("cannot read modules.properties", e);
      }
      registry = p;
    }
    return registry;
  }

////////////////////////////////////////////////////////////////
// Station and services
////////////////////////////////////////////////////////////////

  public static BStation getStation() { return station; }

  /** The station's home folder: the one the running station was started from, else the system property station.home, by default ./station. */
  public static java.io.File getStationHome() { return home != null ? home : new java.io.File(System.getProperty("station.home", "station")); }

  public static void setStationHome(java.io.File f) { home = f; }

  public static void setStation(BStation s) { station = s; }

  public static boolean isStationStarted() { return stationStarted; }

  /**
   * Steady state here is the same flag as started, with no delay. The framework reaches steady
   * state only some time after the station has started.
   */
  public static boolean atSteadyState() { return stationStarted; }

  public static void setStationStarted(boolean started) { stationStarted = started; }

  /** The first running service whose type is (or extends) the given type. */
  public static BComponent getService(Type t)
  {
    synchronized (SERVICES)
    {
      for (BIService s : SERVICES)
        for (Type st : s.getServiceTypes()) if (st.is(t)) return (BComponent) s;
    }
    throw new ServiceNotFoundException(t.toString());
  }

  public static BComponent[] getServices()
  {
    synchronized (SERVICES) { return SERVICES.toArray(new BComponent[0]); }
  }

  static void register(BIService s) { synchronized (SERVICES) { if (!SERVICES.contains(s)) SERVICES.add(s); } }
  static void unregister(BIService s) { synchronized (SERVICES) { SERVICES.remove(s); } }

  private static final Map<Class, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<String, BModule> MODULES = new ConcurrentHashMap<>();
  private static final Map<String, Type> SPECS = new ConcurrentHashMap<>();
  private static final List<BIService> SERVICES = new ArrayList<>();
  private static Properties registry;
  private static volatile BStation station;
  private static volatile java.io.File home;
  private static volatile boolean stationStarted;
}

/*
 * Stand-in for the station framework: the registry of types. getTypes lists the concrete types of
 * the registered modules (the packages of modules.properties and those below them, on the
 * classpath) that are the given type or extend or implement it.
 */
package javax.baja.registry;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;

public class Registry
{
  public static final Registry INSTANCE = new Registry();

  public TypeInfo[] getTypes(TypeInfo base)
  {
    Class b = base.getType().getTypeClass();
    List<TypeInfo> list = new ArrayList<>();
    // Candidate types are found by scanning the class files of the packages named in
    // modules.properties and their subpackages; in Niagara the registry lists only the types that
    // modules declare in their manifests.
    for (String name : classNames())
    {
      try
      {
        Class c = Class.forName(name, false, Registry.class.getClassLoader());
        if (b.isAssignableFrom(c) && BObject.class.isAssignableFrom(c) && !c.isInterface() && !java.lang.reflect.Modifier.isAbstract(c.getModifiers()))
          list.add(Sys.loadType(c).getTypeInfo());
      }
      catch (ClassNotFoundException | LinkageError e) { /* not a loadable type */ }
    }
    return list.toArray(new TypeInfo[0]);
  }

  /** The top-level classes in the registered packages and below. */
  private static TreeSet<String> classNames()
  {
    TreeSet<String> names = new TreeSet<>();
    ClassLoader cl = Registry.class.getClassLoader();
    try (InputStream in = cl.getResourceAsStream("modules.properties"))
    {
      Properties p = new Properties();
      p.load(in);
      for (String pkg : p.stringPropertyNames())
      {
        String path = pkg.replace('.', '/') + "/";
        for (Enumeration<URL> en = cl.getResources(path); en.hasMoreElements();)
        {
          URL url = en.nextElement();
          if (url.getProtocol().equals("file")) walk(new File(url.toURI()), pkg, names);
          else if (url.getProtocol().equals("jar"))
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile())
            {
              for (Enumeration<JarEntry> je = jar.entries(); je.hasMoreElements();)
              {
                String n = je.nextElement().getName();
                if (n.startsWith(path) && n.endsWith(".class") && n.indexOf('$') < 0) names.add(n.substring(0, n.length() - 6).replace('/', '.'));
              }
            }
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot list the registered types", e);
    }
    return names;
  }

  private static void walk(File dir, String pkg, TreeSet<String> names)
  {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (File f : files)
    {
      if (f.isDirectory()) walk(f, pkg + "." + f.getName(), names);
      else if (f.getName().endsWith(".class") && f.getName().indexOf('$') < 0) names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
    }
  }
}

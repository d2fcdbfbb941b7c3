/*
 * Stand-in for the station framework: the texts of a module, read from the resource
 * "<module>.lexicon" (properties format). A key with no text reads as itself; "{0}"... take the
 * arguments.
 */
package javax.baja.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class Lexicon
{
  public static Lexicon make(String module)
  {
    return LEXICONS.computeIfAbsent(module == null ? "" : module, Lexicon::new);
  }

  private Lexicon(String module)
  {
    this.module = module;
    // Each module reads one resource, whatever the language, unlike the station framework, whose
    // lexicons are chosen by locale.
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream(module + ".lexicon"))
    {
      if (in != null) texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read " + module + ".lexicon", e);
    }
  }

  public String getModuleName() { return module; }

  public String get(String key) { return texts.getProperty(key); }

  public String get(String key, String def) { return texts.getProperty(key, def); }

  public String getText(String key) { return texts.getProperty(key, key); }

  public String getText(String key, Object[] args)
  {
    String text = getText(key);
    return args == null || args.length == 0 ? text : MessageFormat.format(text.replace("'", "''"), args);
  }

  private static final Map<String, Lexicon> LEXICONS = new ConcurrentHashMap<>();

  private final String module;
  private final Properties texts = new Properties();
}

/*
 * Stand-in for the station framework: a checked error that carries a lexicon module, key and
 * arguments.
 */
package javax.baja.sys;

import javax.baja.util.Lexicon;

public class LocalizableException extends Exception
{
  public LocalizableException(String module, String key) { this(module, key, null, null); }
  public LocalizableException(Lexicon lexicon, String key) { this(lexicon.getModuleName(), key, null, null); }
  public LocalizableException(String module, String key, Object[] args) { this(module, key, args, null); }
  public LocalizableException(String module, String key, Throwable cause) { this(module, key, null, cause); }

  public LocalizableException(String module, String key, Object[] args, Throwable cause)
  {
    super(Lexicon.make(module).getText(key, args), cause);
    this.module = module;
    this.key = key;
    this.args = args == null ? new Object[0] : args;
  }

  public String getLexiconModule() { return module; }
  public String getLexiconKey() { return key; }
  public Object[] getLexiconArguments() { return args; }

  private final String module;
  private final String key;
  private final Object[] args;
}

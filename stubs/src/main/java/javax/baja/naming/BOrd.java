/*
 * Stand-in for the station framework's object resolution descriptor (ord). Resolves:
 * "module://<module>/<path>" to the classpath resource <path>; "station:|slot:/a/b" and
 * "slot:/a/b" to a component of the running station ("slot:a/b" relative to a base component, ".."
 * its parent);
 * "file:^a/b", "local:|file:^a/b" and "local:|file:!a/b" to a file of the station home;
 * "<ord>|bql:<query>" to the result of the query over what the ord names; "ip:<host>" to the host.
 */
package javax.baja.naming;

import java.io.File;
import java.net.URL;

import javax.baja.collection.BBqlResult;
import javax.baja.file.BFileSystem;
import javax.baja.file.BLocalFile;
import javax.baja.file.FilePath;
import javax.baja.file.zip.BZipSpace;
import javax.baja.sys.BComplex;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOrd extends BSimple
{
  public static final BOrd NULL = new BOrd("null");
  public static final BOrd DEFAULT = NULL;

  public static BOrd make(String ord)
  {
    return ord == null || ord.equals("null") ? NULL : new BOrd(ord);
  }

  /** The child resolved from the base; a child that starts at a station or host stands alone. */
  public static BOrd make(BOrd base, BOrd child)
  {
    String c = child.toString();
    return base.isNull() || c.startsWith("station:") || c.startsWith("local:") ? child : make(base + "|" + c);
  }

  /** The ord of the query resolved from the base. */
  public static BOrd make(BOrd base, String query) { return make(base, make(query)); }

  private BOrd(String ord) { this.ord = ord; }

  public boolean isNull() { return this == NULL; }

  public OrdTarget resolve() { return resolve(null); }

  public OrdTarget resolve(BObject base)
  {
    int bql = ord.indexOf("|bql:");
    if (bql >= 0)
    {
      BObject scope = make(ord.substring(0, bql)).resolve(base).get();
      if (!(scope instanceof BComplex)) throw new UnresolvedException(ord);
      return new OrdTarget(BBqlResult.query((BComplex) scope, ord.substring(bql + "|bql:".length())));
    }
    String body = ord;
    for (boolean again = true; again; )
    {
      again = false;
      for (String prefix : new String[] {"local:|", "station:|"})
        if (body.startsWith(prefix)) { body = body.substring(prefix.length()); again = true; }
    }
    if (body.startsWith("ip:")) return new OrdTarget(new BIpHost(body.substring("ip:".length())));
    if (body.startsWith("module://")) return new OrdTarget(resource(body.substring("module://".length())));
    if (body.equals("station:")) body = "slot:/";
    if (body.startsWith("slot:")) return new OrdTarget(slot(body.substring("slot:".length()), base));
    if (body.startsWith("file:"))
    {
      int zip = body.indexOf("|zip:");
      Object f = BFileSystem.INSTANCE.findFile(new FilePath(body.substring("file:".length(), zip < 0 ? body.length() : zip)));
      if (f == null) throw new UnresolvedException(ord);
      if (zip < 0) return new OrdTarget((BObject) f);
      BZipSpace space = new BZipSpace(((BLocalFile) f).getLocalFile());
      String entry = body.substring(zip + "|zip:".length()).replaceFirst("^/", "");
      if (entry.isEmpty()) return new OrdTarget(space);
      try
      {
        Object e = space.findFile(entry);
        if (e == null) throw new UnresolvedException(ord);
        return new OrdTarget((BObject) e);
      }
      catch (java.io.IOException e)
      {
        throw new UnresolvedException(ord);
      }
    }
    // Every other scheme throws UnresolvedException here, while the framework resolves any scheme
    // that its modules register.
    throw new UnresolvedException(ord);
  }

  private BObject resource(String path)
  {
    String resource = path.substring(path.indexOf('/') + 1);
    URL url = BOrd.class.getClassLoader().getResource(resource);
    if (url == null || !url.getProtocol().equals("file")) throw new UnresolvedException(ord);
    try
    {
      return new BLocalFile(new File(url.toURI()), new FilePath(new File(url.toURI()).getPath()));
    }
    catch (java.net.URISyntaxException e)
    {
      throw new UnresolvedException(ord);
    }
  }

  private BObject slot(String path, BObject base)
  {
    BComplex c = path.startsWith("/") || !(base instanceof BComplex) ? Sys.getStation() : (BComplex) base;
    if (c == null) throw new UnresolvedException(ord);
    for (String name : path.split("/"))
    {
      if (name.isEmpty()) continue;
      BValue v = name.equals("..") ? c.getParent() : c.get(SlotPath.unescape(name));
      if (!(v instanceof BComplex)) throw new UnresolvedException(ord);
      c = (BComplex) v;
    }
    return c;
  }

  public BObject get() { return resolve().get(); }

  public BObject get(BObject base) { return resolve(base).get(); }

  public String toString() { return ord; }
  public String toString(Context cx) { return ord; }
  public String encodeToString() { return ord; }
  public BSimple decodeFromString(String s) { return make(s); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOrd.class);

  private final String ord;
}

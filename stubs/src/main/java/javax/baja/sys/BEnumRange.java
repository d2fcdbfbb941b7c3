/*
 * Stand-in for the station framework: the ordinals and tags an enum may take.
 */
package javax.baja.sys;

public final class BEnumRange extends BSimple
{
  public static final BEnumRange DEFAULT = new BEnumRange(new int[0], new String[0], null);

  public static BEnumRange make(String[] tags)
  {
    int[] o = new int[tags.length];
    for (int i = 0; i < o.length; i++) o[i] = i;
    return new BEnumRange(o, tags, null);
  }

  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(ordinals, tags, null); }

  BEnumRange(int[] ordinals, String[] tags, BEnum[] frozen)
  {
    this.ordinals = ordinals;
    this.tags = tags;
    this.frozen = frozen;
  }

  public int[] getOrdinals() { return ordinals.clone(); }

  public boolean isOrdinal(int ordinal) { return index(ordinal) >= 0; }

  public boolean isTag(String tag) { return indexOf(tag) >= 0; }

  public String getTag(int ordinal)
  {
    int i = index(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public int tagToOrdinal(String tag)
  {
    int i = indexOf(tag);
    if (i < 0) throw new IllegalArgumentException("no tag " + tag);
    return ordinals[i];
  }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  /** The value of the ordinal; one not in the range is refused, or made dynamic if allowed. */
  public BEnum get(int ordinal, boolean dynamicAllowed)
  {
    int i = index(ordinal);
    if (i >= 0) return frozen != null ? frozen[i] : BDynamicEnum.make(ordinal, this);
    if (dynamicAllowed && frozen == null) return BDynamicEnum.make(ordinal, this);
    throw new IllegalArgumentException("ordinal " + ordinal + " not in range");
  }

  public BEnum get(String tag)
  {
    int i = indexOf(tag);
    if (i < 0) throw new IllegalArgumentException("tag " + tag + " not in range");
    return frozen != null ? frozen[i] : BDynamicEnum.make(ordinals[i], this);
  }

  private int index(int ordinal)
  {
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  private int indexOf(String tag)
  {
    for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return i;
    return -1;
  }

  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < tags.length; i++) b.append(i == 0 ? "" : ",").append(tags[i]).append('=').append(ordinals[i]);
    return b.toString();
  }

  /** A range from its text, "tag=ordinal,..." (see toString). */
  public BSimple decodeFromString(String s)
  {
    String[] pairs = s.trim().isEmpty() ? new String[0] : s.split(",");
    int[] o = new int[pairs.length];
    String[] t = new String[pairs.length];
    for (int i = 0; i < pairs.length; i++)
    {
      t[i] = pairs[i].substring(0, pairs[i].lastIndexOf('=')).trim();
      o[i] = Integer.parseInt(pairs[i].substring(pairs[i].lastIndexOf('=') + 1).trim());
    }
    return make(o, t);
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final int[] ordinals;
  private final String[] tags;
  private final BEnum[] frozen;
}

/*
 * Stand-in for the station framework: an immutable set of bits, each bit an ordinal with a tag.
 * Not a BSimple here: subclasses decode to a plain BObject.
 */
package javax.baja.sys;

public abstract class BBitString extends BValue
{
  public abstract boolean getBit(int ordinal);
  public abstract boolean getBit(String tag);
  public abstract int[] getOrdinals();
  public abstract String getTag(int ordinal);
  public abstract int tagToOrdinal(String tag);
  public abstract BBitString getInstance(int[] ordinals);
  public abstract boolean isEmpty();
  public abstract String encodeToString();
}

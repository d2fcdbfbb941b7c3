/*
 * Stand-in for the station framework: a label; it keeps its text.
 */
package javax.baja.ui;

import javax.baja.sys.Property;

public class BLabel extends BWidget
{
  public static final Property text = newProperty(0, "");

  public BLabel() {}
  public BLabel(String s) { setText(s); }

  public String getText() { return getString(text); }
  public void setText(String s) { setString(text, s); }
}

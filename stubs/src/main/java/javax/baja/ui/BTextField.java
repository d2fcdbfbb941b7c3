/*
 * Stand-in for the station framework: a one-line text field; it keeps its text (a change fires a
 * property event on "text").
 */
package javax.baja.ui;

import javax.baja.sys.Property;

public class BTextField extends BWidget
{
  public static final Property text = newProperty(0, "");

  public String getText() { return getString(text); }
  public void setText(String s) { setString(text, s); }
}

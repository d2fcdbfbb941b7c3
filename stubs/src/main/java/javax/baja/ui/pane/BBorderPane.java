/*
 * Stand-in for the station framework: a pane around one widget, its child "content"; border,
 * insets and fill are not kept, as nothing is drawn.
 */
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.gx.BInsets;
import javax.baja.ui.BBorder;
import javax.baja.ui.BWidget;

public class BBorderPane extends BWidget
{
  public BBorderPane(BWidget content) { setChild("content", content); }

  public BBorderPane(BWidget content, BBorder border, BInsets insets) { this(content); }

  public void setFill(BBrush fill) {}
}

/*
 * Stand-in for the station framework: a pane whose widgets are placed by their bounds; its widgets
 * are its children (add). Alignment and view size are not kept, as nothing is laid out.
 */
package javax.baja.ui.pane;

import javax.baja.gx.BSize;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BValign;

public class BCanvasPane extends BWidget
{
  public void setValign(BValign valign) {}

  public void setViewSize(BSize size) {}
}

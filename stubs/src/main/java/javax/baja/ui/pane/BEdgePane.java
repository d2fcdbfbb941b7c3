/*
 * Stand-in for the station framework: a pane with a widget on each edge and one in the center,
 * held as its children "top" and "center".
 */
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BEdgePane extends BWidget
{
  public void setTop(BWidget w) { setChild("top", w); }

  public void setCenter(BWidget w) { setChild("center", w); }
}

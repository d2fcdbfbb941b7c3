/*
 * Stand-in for the station framework: a pane that lays its widgets out in rows of a number of
 * columns; the widgets are its children in the order given. Gaps are not kept (nothing is laid out).
 */
package javax.baja.ui.pane;

import javax.baja.ui.BWidget;

public class BGridPane extends BWidget
{
  public BGridPane(int columns, BWidget[] widgets)
  {
    for (BWidget w : widgets) add(null, w);
  }

  public void setColumnGap(double gap) {}

  public void setRowGap(double gap) {}
}

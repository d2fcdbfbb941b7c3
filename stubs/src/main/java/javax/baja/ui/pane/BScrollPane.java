/*
 * Stand-in for the station framework: a pane that scrolls one widget, its child "content"; scroll
 * bar policies and background are not kept, as nothing is drawn.
 */
package javax.baja.ui.pane;

import javax.baja.gx.BBrush;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BScrollBarPolicy;

public class BScrollPane extends BWidget
{
  public BScrollPane(BWidget content) { setChild("content", content); }

  public void setHpolicy(BScrollBarPolicy policy) {}

  public void setVpolicy(BScrollBarPolicy policy) {}

  public void setViewportBackground(BBrush brush) {}
}

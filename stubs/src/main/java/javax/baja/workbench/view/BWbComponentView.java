/*
 * Stand-in for the station framework: a workbench view of a component. loadValue makes the value
 * current and hands it to doLoadValue; events of the components registered since then reach
 * handleComponentEvent. The view's widgets are its child "content"; nothing is drawn.
 */
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.ui.BWidget;

import com.tridium.workbench.job.BJobBar;

public abstract class BWbComponentView extends BWidget
{
  /** Loads the value into the view; components registered for the value before are dropped. */
  public void loadValue(BObject value, Context cx) throws Exception
  {
    events.unsubscribeAll();
    currentValue = value;
    doLoadValue(value, cx);
  }

  protected abstract void doLoadValue(BObject value, Context cx) throws Exception;

  public BObject getCurrentValue() { return currentValue; }

  public void setContent(BWidget content) { setChild("content", content); }

  /** The workbench shows an attached job bar with the view; nothing is shown here. */
  public void attach(BJobBar bar) {}

  public void registerForComponentEvents(BComponent c) { events.subscribe(c); }

  public void handleComponentEvent(BComponentEvent event) {}

  private volatile BObject currentValue;
  private final Subscriber events = new Subscriber()
  {
    public void event(BComponentEvent event) { handleComponentEvent(event); }
  };
}

/*
 * Stand-in for the station framework (the workbench's part, as one short example): starts the
 * flow balancing station (setting station.home, default ./balancer), opens the flow balancing view
 * (flowBalancer:FlowBalancingView) on the VAV device as the workbench opens a view on a component,
 * and prints the view's fields and which buttons are enabled. Arguments: the device's ord (default
 * the VAV box VAV_1); --serve keeps the station serving afterwards, as while the workbench is open.
 */
package com.tridium.workbench;

import java.io.PrintStream;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.Sys;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;
import javax.baja.workbench.view.BWbComponentView;

import com.tridium.sys.Station;

public class FlowBalancingExample
{
  public static final String VAV_DEVICE = "station:|slot:/Drivers/LonNetwork/VAV_1";

  public static void main(String[] args) throws Exception
  {
    boolean serve = java.util.Arrays.asList(args).contains("--serve");
    String ord = args.length > (serve ? 1 : 0) && !args[0].equals("--serve") ? args[0] : VAV_DEVICE;
    if (System.getProperty("station.home") == null) System.setProperty("station.home", "balancer");
    Station.start();
    try
    {
      print(open(ord), System.out);
      if (serve)
      {
        System.out.println("station serving on http://127.0.0.1:" + Station.getPort() + "/ (stop with Ctrl-C)");
        new java.util.concurrent.CountDownLatch(1).await();
      }
    }
    finally
    {
      Station.stop();
    }
  }

  /** A new flow balancing view, loaded with the component of the ord. */
  public static BWbComponentView open(String ord) throws Exception
  {
    BWbComponentView view = (BWbComponentView) Sys.getType("flowBalancer:FlowBalancingView").getInstance();
    view.loadValue(BOrd.make(ord).resolve().get(), null);
    return view;
  }

  /** The view's grid: rows of a label, a field, a unit and up to two buttons. */
  public static BWidget[] cells(BWbComponentView view)
  {
    BGridPane grid = find(view, BGridPane.class);
    return grid == null ? new BWidget[0] : (BWidget[]) grid.getChildren(BWidget.class);
  }

  /** The text field in the row of the label. */
  public static BTextField field(BWbComponentView view, String label)
  {
    BWidget[] c = cells(view);
    for (int i = 0; i + 1 < c.length; i += 5)
      if (c[i] instanceof BLabel && label.equals(((BLabel) c[i]).getText())) return (BTextField) c[i + 1];
    return null;
  }

  /** The button with the text. */
  public static BButton button(BWbComponentView view, String text)
  {
    for (BWidget w : cells(view)) if (w instanceof BButton && text.equals(((BButton) w).getText())) return (BButton) w;
    return null;
  }

  public static void print(BWbComponentView view, PrintStream out)
  {
    BDialog.Shown d = BDialog.getLast();
    if (d != null) out.println(d.kind() + " dialog: " + d.title() + ": " + d.message());
    BWidget[] c = cells(view);
    for (int i = 0; i + 2 < c.length; i += 5)
    {
      if (!(c[i + 1] instanceof BTextField) || !c[i + 1].isVisible()) continue;
      out.println(((BLabel) c[i]).getText() + ": " + ((BTextField) c[i + 1]).getText() + " " + ((BLabel) c[i + 2]).getText());
    }
    for (BWidget w : c)
      if (w instanceof BButton && w.isVisible()) out.println("[" + ((BButton) w).getText() + "] " + (w.isEnabled() ? "enabled" : "disabled"));
  }

  private static <T> T find(BComplex c, Class<T> cls)
  {
    for (Object o : c.getChildren(BWidget.class))
    {
      if (cls.isInstance(o)) return cls.cast(o);
      T t = find((BComplex) o, cls);
      if (t != null) return t;
    }
    return null;
  }
}

/*
 * Stand-in for the station framework: the dialog box. Nothing is shown: each dialog asked for is
 * kept as the last one (getLast) and answered at once with the button in the setting answer.
 */
package javax.baja.ui;

public class BDialog extends BWidget
{
  public static final int OK = 1;
  public static final int CANCEL = 2;

  /** The button every dialog is answered with. */
  public static volatile int answer = OK;

  /** A dialog asked for: its kind ("error" or "message"), owner, title and text. */
  public record Shown(String kind, BWidget owner, String title, String message) {}

  public static int error(BWidget owner, String title, String message) { return show("error", owner, title, message); }

  public static int message(BWidget owner, String title, String message) { return show("message", owner, title, message); }

  /** The last dialog asked for since clear(), or null. */
  public static Shown getLast() { return last; }

  public static void clear() { last = null; }

  private static int show(String kind, BWidget owner, String title, String message)
  {
    last = new Shown(kind, owner, title, message);
    return answer;
  }

  private static volatile Shown last;
}

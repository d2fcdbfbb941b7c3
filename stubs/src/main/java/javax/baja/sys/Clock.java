/*
 * Stand-in for the station framework: the clock and its timers; a ticket invokes an action on a component when due, on a timer thread.
 */
package javax.baja.sys;

import java.util.Timer;
import java.util.TimerTask;

public final class Clock
{
  public static long millis() { return System.currentTimeMillis(); }

  public static long ticks() { return System.nanoTime() / 1000000L; }

  public static Ticket schedule(BComponent c, BRelTime delay, Action a, BValue arg)
  {
    Ticket t = new Ticket(c, a, arg, false);
    TIMER.schedule(t.task, Math.max(0, delay.getMillis()));
    return t;
  }

  public static Ticket schedulePeriodically(BComponent c, BRelTime period, Action a, BValue arg)
  {
    Ticket t = new Ticket(c, a, arg, true);
    long p = Math.max(1, period.getMillis());
    TIMER.schedule(t.task, p, p);
    return t;
  }

  public static class Ticket
  {
    Ticket(BComponent c, Action a, BValue arg, boolean periodic)
    {
      this.periodic = periodic;
      this.task = new TimerTask()
      {
        public void run()
        {
          if (!Ticket.this.periodic) expired = true;
          try { c.invoke(a, arg, null); }
          catch (Throwable e) { System.out.println("ERROR [sys.clock] " + a.getName() + " on " + c + ": " + e); }
        }
      };
    }

    public void cancel()
    {
      task.cancel();
      expired = true;
    }

    public boolean isExpired() { return expired; }

    final TimerTask task;
    final boolean periodic;
    volatile boolean expired;
  }

  static final Timer TIMER = new Timer("Clock", true);
}

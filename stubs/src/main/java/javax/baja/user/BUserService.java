/*
 * Stand-in for the station framework: the user service; its BUser children are the station's
 * users, named by their slots. While it runs, every user added, removed, renamed or changed is told
 * as a BUserEvent on its userEvent topic.
 */
package javax.baja.user;

import javax.baja.sys.BAbstractService;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BValue;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

public class BUserService extends BAbstractService
{
  public static final Topic userEvent = newTopic(0, null);

  /** The user of that name, or null. */
  public BUser getUser(String name)
  {
    BValue v = get(name);
    return v instanceof BUser ? (BUser) v : null;
  }

  public BUser[] getUsers() { return (BUser[]) getChildren(BUser.class); }

  /** The enabled user whose name and password match, or null. */
  public BUser authenticate(String name, String password)
  {
    BUser u = getUser(name);
    return u != null && u.getEnabled() && u.getPassword().validate(password) ? u : null;
  }

  public void started() throws Exception { events.subscribe(this, 1); }
  public void stopped() throws Exception { events.unsubscribeAll(); }

  private final Subscriber events = new Subscriber()
  {
    public void event(BComponentEvent e)
    {
      BValue v = e.getValue();
      if (e.getSourceComponent() == BUserService.this && v instanceof BUser)
      {
        BUser u = (BUser) v;
        if (e.getId() == BComponentEvent.PROPERTY_ADDED) fire(userEvent, new BUserEvent(BUserEvent.ADDED, u, e.getSlotName(), null), null);
        else if (e.getId() == BComponentEvent.PROPERTY_REMOVED) fire(userEvent, new BUserEvent(BUserEvent.REMOVED, u, e.getSlotName(), null), null);
        else if (e.getId() == BComponentEvent.PROPERTY_RENAMED) fire(userEvent, new BUserEvent(BUserEvent.RENAMED, u, e.getSlotName(), e.getOldName()), null);
      }
      else if (e.getId() == BComponentEvent.PROPERTY_CHANGED && e.getSourceComponent() instanceof BUser && e.getSourceComponent().getParent() == BUserService.this)
      {
        BUser u = (BUser) e.getSourceComponent();
        fire(userEvent, new BUserEvent(BUserEvent.MODIFIED, u, u.getName(), null), null);
      }
    }
  };

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BUserService.class);
}

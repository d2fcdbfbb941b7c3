/*
 * Stand-in for the station framework: a link, held by the target component, from a slot of a
 * source component (its ord may be relative to the target, "slot:../a") to a slot of the target.
 * When active, a changed source property is copied to the target property (a plain value into a
 * target status value, as the framework's conversion links do), and a fired topic or invoked
 * action is handed to the target action (or topic).
 */
package javax.baja.sys;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;

public class BLink extends BStruct
{
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public BLink() {}

  public BLink(BOrd source, String sourceSlot, String targetSlot, boolean enabled)
  {
    setSourceOrd(source);
    setString(sourceSlotName, sourceSlot, null);
    setString(targetSlotName, targetSlot, null);
    setBoolean(BLink.enabled, enabled, null);
  }

  public BOrd getSourceOrd() { return (BOrd) get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public BComponent getSourceComponent()
  {
    if (source == null && !getSourceOrd().isNull()) source = (BComponent) getSourceOrd().get(getParent());
    return source;
  }

  public BComponent getTargetComponent() { return (BComponent) getParent(); }

  public boolean isActive() { return active; }

  public void activate()
  {
    if (active || !(getParent() instanceof BComponent)) return;
    getSourceComponent().addKnob(this);
    active = true;
  }

  public void deactivate()
  {
    if (!active) return;
    source.removeKnob(this);
    active = false;
  }

  void propagate(BValue value, Context cx)
  {
    BComponent target = getTargetComponent();
    if (target == null) return;
    Slot slot = target.getSlot(getTargetSlotName());
    if (slot instanceof Property) target.set((Property) slot, value == null ? null : convert(value.newCopy(), target.get((Property) slot)), cx);
    else if (slot instanceof Action) target.invoke((Action) slot, value, cx);
    else if (slot instanceof Topic) target.fire((Topic) slot, value, cx);
  }

  private static BValue convert(BValue v, BValue to)
  {
    if (!(to instanceof BStatusValue) || v instanceof BStatusValue) return v;
    BStatusValue s = (BStatusValue) to.newCopy();
    s.setValueValue(v);
    s.setStatus(BStatus.ok);
    return s;
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLink.class);

  volatile BComponent source;
  private volatile boolean active;
}

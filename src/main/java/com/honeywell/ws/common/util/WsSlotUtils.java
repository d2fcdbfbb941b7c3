package com.honeywell.ws.common.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;

/**
 * A set of utility methods for working with Slots.
 *
 */
public class WsSlotUtils
{

  /**
   * Generates a unique slot name based on the name stem specified. 
   *
   * @param comp - BComponent in which the generated slot name must be unique.
   * @param nameStem - For using prefix and suffix, simply borrow the
   * format used by callbacks to BString proxy names.  For example with
   * nameStem like 'slot?', returned name will be 'slot' and 'slot1', 'slot2' as
   * necessary.  Likewise, if name stem is '?.time, then generated slot names
   * will be .time, 1.time, 2.time, etc.  If nameStem has a '?' it inerts the
   * slot index between the prefix and suffix.
   *
   * @return a unique slot name based on the pattern specified.
   * The name returned will be unique to component supplied..
   *
   * @exception RuntimeException If a unique name cannot be found.
   */
  public static String getUniqueSlotName(BComponent comp, String nameStem)
  {
    // A snapshot of the slots is taken once. Slots added after this call are not seen.
    Slot[] slots = comp.getSlotsArray();
    // A null stem falls back to "ws_usn?", giving "ws_usn", "ws_usn1" and so on.
    if(nameStem == null) nameStem = "ws_usn?";
             
    String prefix = nameStem;
    String suffix = "";
    // if nameStem is in format used by BString, then we can use anything between
    // these pointers as the template.
    int nameIndex = nameStem.indexOf('?');
    // nameStem is BString format -- could have suffix.
    if (nameIndex >= 0)
    {
      prefix = nameStem.substring(0, nameIndex);
      // A '?' at the very end leaves the suffix empty. For example, "?.time" gives prefix "" and
      // suffix ".time", so the candidates are ".time", "1.time" and so on.
      if ((nameIndex + 1) < nameStem.length()) // we have suffix
      {
        suffix = nameStem.substring(nameIndex + 1);             
      }
    }

    String thisName = null;
    int maxTries = 99999;
    // Counters 0 to 99998 are tried. After that the RuntimeException below is thrown.
    for (int cnt = 0; cnt < maxTries; cnt++)
    {
      // If the first try (i = 0) then do not append '0' at the end.
      if (cnt == 0)
        thisName = new StringBuffer().append(prefix).append(suffix).toString();
      else
        thisName = new StringBuffer().append(prefix).append(cnt).append(suffix).toString();

      boolean found = false;
      for (int ii = 0; (slots != null) && (ii < slots.length); ii++)
      {
        Slot test = slots[ii];
        if ( test.getName().equals(thisName) )
        {
          found = true;
          break;
        }
      }

      if (!found) // Name is unique.
      {
        return thisName;
      }

    }

    //If this point is reached then could not find a unique name. Throw a runtime exception.
    throw new RuntimeException( new StringBuffer("Could not find a unique slot name for pattern '").append(nameStem).append('\'').toString() );


  }

  /**
   * Adds the value to the component under a unique slot name generated
   * from the name stem.
   */
  public static void addSlot(BComponent comp, BValue v, String nameStem )
  {
    comp.add( getUniqueSlotName(comp, nameStem), v);
  }   
   
  
  /**
   * Renamed Component with the given name
   *
   * @param component The Component to be renamed, this component should have a parent
   * @param name The new name to which component is renamed.
   */
  public static synchronized void rename(BComponent component, String name) {

    BComponent parent = (BComponent)component.getParent();

    String displayName = null;
    // The display name is keyed by the old slot name in the parent's map, so it is lifted out
    // before the rename. Without this, it would stay attached to a name that no longer exists.
    if ( DisplayName.displayNameExists(parent, component.getDisplayName( null ) ) ) {
      displayName = component.getDisplayName( null );
      DisplayName.removeDisplayName(component);
    }

    parent.rename( parent.getProperty(component.getName()), name);
    // Re-added after the rename, so it is now keyed by the new slot name.
    if (displayName != null) DisplayName.setDisplayName(component, displayName);
  }

}

/*
 * Stand-in for the station framework: a graphic view of a component, kept as the ord of its px
 * file and the media it is shown in; nothing draws it here.
 */
package javax.baja.agent;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

public class BPxView extends BComponent
{
  public static final Property pxFile = newProperty(0, BOrd.NULL, null);
  public static final Property media = newProperty(0, BTypeSpec.DEFAULT, null);

  public BPxView() {}

  public BPxView(BOrd file) { set(pxFile, file, null); }

  public void setMedia(BTypeSpec v) { set(media, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPxView.class);
}

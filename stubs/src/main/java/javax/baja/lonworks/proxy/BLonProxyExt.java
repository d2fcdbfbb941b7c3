/*
 * Stand-in for the station framework: ties a control point to a field of a network variable of
 * its LON device (nvName, fieldName). The poll reads the field into a read-only point; a writable
 * point's commanded value is written to the field and sent to the node (out is down when the
 * node does not answer).
 */
package javax.baja.lonworks.proxy;

import javax.baja.control.BAbstractProxyExt;
import javax.baja.control.BControlPoint;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonProxyExt extends BAbstractProxyExt
{
  public static final Property nvName = newProperty(0, "", null);
  public static final Property fieldName = newProperty(0, "", null);

  public String getNvName() { return getString(nvName); }
  public String getFieldName() { return getString(fieldName); }

  /** Sets the point's out from the field. */
  public void read()
  {
    BControlPoint point = getParentPoint();
    BLonPrimitive f = (BLonPrimitive) nv().get(getFieldName());
    BStatusValue out = point.getOutStatusValue();
    if (out instanceof BStatusNumeric) out.setValueValue(BDouble.make(f.getDataAsDouble()));
    else if (out instanceof BStatusBoolean) out.setValueValue(BBoolean.make(f.getDataAsDouble() != 0));
    else if (out instanceof BStatusEnum) out.setValueValue(((BLonEnum) f).getEnum());
    else if (out instanceof BStatusString) out.setValueValue(BString.make(((BLonString) f).getString()));
    out.setStatus(BStatus.ok);
  }

  /** Puts the value in the field and sends the network variable to the node. */
  public void write(BStatusValue out)
  {
    if (out.getStatus().isNull()) return;
    BLonComponent nv = nv();
    Object v = out.getValueValue();
    BLonPrimitive f;
    if (v instanceof BNumber) f = BLonFloat.make((float) ((BNumber) v).getDouble());
    else if (v instanceof BBoolean) f = BLonFloat.make(((BBoolean) v).getBoolean() ? 1 : 0);
    else if (v instanceof BEnum)
    {
      BLonPrimitive old = (BLonPrimitive) nv.get(getFieldName());
      f = BLonEnum.make(old instanceof BLonEnum ? ((BLonEnum) old).getEnum().getRange().get(((BEnum) v).getOrdinal()) : (BEnum) v);
    }
    else f = BLonString.make(String.valueOf(v));
    nv.set(getFieldName(), f);
    try { nv.forceWrite(); }
    catch (RuntimeException e) { out.setStatus(BStatus.make(BStatus.DOWN)); }
  }

  private BLonComponent nv()
  {
    for (BComplex c = getParent(); c != null; c = c.getParent())
      if (c instanceof BLonDevice) return (BLonComponent) c.get(getNvName());
    throw new IllegalStateException(getName() + " is not below a LON device");
  }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BLonProxyExt.class);
}

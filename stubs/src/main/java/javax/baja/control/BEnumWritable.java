/*
 * Stand-in for the station framework: a writable enum point with inputs in1 (highest) to in16 and
 * a fallback; set() commands its fallback.
 */
package javax.baja.control;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable extends BEnumPoint
{
  public static final Property in1 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in2 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in3 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in4 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in5 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in6 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in7 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in8 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in9 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in10 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in11 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in12 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in13 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in14 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in15 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property in16 = newProperty(0, nullInput(new BStatusEnum()), null);
  public static final Property fallback = newProperty(0, nullInput(new BStatusEnum()), null);

  public BStatusEnum getFallback() { return (BStatusEnum) get(fallback); }

  /**
   * Only set is offered here; the framework's writable point also has emergency and override
   * actions, which write in1 and in8, and matching auto actions, none of which this stub has.
   */
  public void set(BEnum v) { setFallback(new BStatusEnum(v)); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);
}

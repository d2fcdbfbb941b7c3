/*
 * Turns five numeric inputs and five enum inputs into ten boolean outputs, pairing each inN with
 * outN. Whenever any property of the component changes, changed rebuilds every output from its
 * input. A numeric input gives true when its value is not zero, and an enum input gives true when
 * its ordinal is not zero. Only the value or ordinal is read; the status carried with each input
 * is not consulted.
 */
package com.honeywell.ws.device.templates.convertor;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric2Bool extends BComponent
{


  /**
   * Inputs in1 to in5 hold numerics and in6 to in10 hold enums. changed casts each slot by this
   * split, so giving a slot the other kind makes its cast fail with ClassCastException.
   */
  public static final Property in1 = newProperty(2, new BStatusNumeric(0.0), null);
  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
  public void setIn1(BStatusNumeric v) { set(in1, v, null); }

  public static final Property in2 = newProperty(2, new BStatusNumeric(0.0), null);
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
  public void setIn2(BStatusNumeric v) { set(in2, v, null); }

  public static final Property in3 = newProperty(2, new BStatusNumeric(0.0), null);
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
  public void setIn3(BStatusNumeric v) { set(in3, v, null); }

  public static final Property in4 = newProperty(2, new BStatusNumeric(0.0), null);
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }
  public void setIn4(BStatusNumeric v) { set(in4, v, null); }

  public static final Property in5 = newProperty(2, new BStatusNumeric(0.0), null);
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(in5); }
  public void setIn5(BStatusNumeric v) { set(in5, v, null); }

  public static final Property in6 = newProperty(2, new BStatusEnum(), null);
  public BStatusEnum getIn6() { return (BStatusEnum)get(in6); }
  public void setIn6(BStatusEnum v) { set(in6, v, null); }

  public static final Property in7 = newProperty(2, new BStatusEnum(), null);
  public BStatusEnum getIn7() { return (BStatusEnum)get(in7); }
  public void setIn7(BStatusEnum v) { set(in7, v, null); }

  public static final Property in8 = newProperty(2, new BStatusEnum(), null);
  public BStatusEnum getIn8() { return (BStatusEnum)get(in8); }
  public void setIn8(BStatusEnum v) { set(in8, v, null); }

  public static final Property in9 = newProperty(2, new BStatusEnum(), null);
  public BStatusEnum getIn9() { return (BStatusEnum)get(in9); }
  public void setIn9(BStatusEnum v) { set(in9, v, null); }

  public static final Property in10 = newProperty(2, new BStatusEnum(), null);
  public BStatusEnum getIn10() { return (BStatusEnum)get(in10); }
  public void setIn10(BStatusEnum v) { set(in10, v, null); }

  /**
   * Outputs start false and stay false until changed first runs. Each one is written only by
   * changed, from the input with the same number.
   */
  public static final Property out1 = newProperty(3, false, null);
  public boolean getOut1() { return getBoolean(out1); }
  public void setOut1(boolean v) { setBoolean(out1, v, null); }

  public static final Property out2 = newProperty(3, false, null);
  public boolean getOut2() { return getBoolean(out2); }
  public void setOut2(boolean v) { setBoolean(out2, v, null); }

  public static final Property out3 = newProperty(3, false, null);
  public boolean getOut3() { return getBoolean(out3); }
  public void setOut3(boolean v) { setBoolean(out3, v, null); }

  public static final Property out4 = newProperty(3, false, null);
  public boolean getOut4() { return getBoolean(out4); }
  public void setOut4(boolean v) { setBoolean(out4, v, null); }

  public static final Property out5 = newProperty(3, false, null);
  public boolean getOut5() { return getBoolean(out5); }
  public void setOut5(boolean v) { setBoolean(out5, v, null); }

  public static final Property out6 = newProperty(3, false, null);
  public boolean getOut6() { return getBoolean(out6); }
  public void setOut6(boolean v) { setBoolean(out6, v, null); }

  public static final Property out7 = newProperty(3, false, null);
  public boolean getOut7() { return getBoolean(out7); }
  public void setOut7(boolean v) { setBoolean(out7, v, null); }

  public static final Property out8 = newProperty(3, false, null);
  public boolean getOut8() { return getBoolean(out8); }
  public void setOut8(boolean v) { setBoolean(out8, v, null); }

  public static final Property out9 = newProperty(3, false, null);
  public boolean getOut9() { return getBoolean(out9); }
  public void setOut9(boolean v) { setBoolean(out9, v, null); }

  public static final Property out10 = newProperty(3, false, null);
  public boolean getOut10() { return getBoolean(out10); }
  public void setOut10(boolean v) { setBoolean(out10, v, null); }

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusNumeric2Bool.class);

  /**
   * Runs on a change to any property, outputs included, and recomputes all ten outputs rather than
   * only the one whose input moved.
   */
  @Override
  public void changed(Property property, Context context) {
    Property inProperty;
    Property outProperty;
    // Slots are looked up by building the names in1..in5 and out1..out5, so a renamed slot is no
    // longer found.
    for(int i =1; i <= 5; i++){
      inProperty = this.getProperty("in" + i);
      outProperty = this.getProperty("out" + i);
      BStatusNumeric bStatusInNumeric = (BStatusNumeric) this.get(inProperty);
      // This is an exact comparison with zero: 0.0 and -0.0 give false, while 0.001 or -3 give
      // true. NaN also gives true, because NaN != 0 holds.
      if(bStatusInNumeric.getValue() != 0){
          this.setBoolean(outProperty, true);
      }
      else{
          this.setBoolean(outProperty, false);
      }
    }

    // The second half of the pairs, in6..in10 to out6..out10, is read as enums.
    for(int i =6; i <= 10; i++){
      inProperty = this.getProperty("in" + i);
      outProperty = this.getProperty("out" + i);
      BStatusEnum bStatusInNum = (BStatusEnum) this.get(inProperty);
      // Only ordinal 0 maps to false, so ordinals 1 and 2 both give true and the tag text plays no
      // part.
      if(bStatusInNum.getEnum().getOrdinal() != 0){
          this.setBoolean(outProperty, true);
      }
      else{
          this.setBoolean(outProperty, false);
      }
    }

    } 
}

package com.honeywell.ws.device.templates.convertor;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts five integer inputs into five boolean outputs, pairing in1 with out1 through in5 with
 * out5. An output is true when its input is nonzero and false when it is zero. All ten slots are
 * transient, so none of them is persisted. The outputs are read-only and are only set by the
 * recalculation in changed.
 */
public class BInt2Bool extends BComponent {

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Property "in1"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>in1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getIn1
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setIn1
	 *
	 */
	
	public static final Property in1 = newProperty(Flags.TRANSIENT, 0, null);	
	
	/**
	 * Get the <code>in1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in1
	 */
	public int getIn1() {return getInt(in1); }	
	
	/**
	 * Set the <code>in1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in1
	 */
	public void setIn1(int v) {setInt( in1, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "in2"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>in2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getIn2
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setIn2
	 *
	 */
	
	public static final Property in2 = newProperty(Flags.TRANSIENT, 0, null);	
	
	/**
	 * Get the <code>in2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in2
	 */
	public int getIn2() {return getInt(in2); }	
	
	/**
	 * Set the <code>in2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in2
	 */
	public void setIn2(int v) {setInt( in2, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "in3"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>in3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getIn3
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setIn3
	 *
	 */
	
	public static final Property in3 = newProperty(Flags.TRANSIENT, 0, null);	
	
	/**
	 * Get the <code>in3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in3
	 */
	public int getIn3() {return getInt(in3); }	
	
	/**
	 * Set the <code>in3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in3
	 */
	public void setIn3(int v) {setInt( in3, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "in4"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>in4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getIn4
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setIn4
	 *
	 */
	
	public static final Property in4 = newProperty(Flags.TRANSIENT, 0, null);	
	
	/**
	 * Get the <code>in4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in4
	 */
	public int getIn4() {return getInt(in4); }	
	
	/**
	 * Set the <code>in4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in4
	 */
	public void setIn4(int v) {setInt( in4, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "in5"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>in5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getIn5
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setIn5
	 *
	 */
	
	public static final Property in5 = newProperty(Flags.TRANSIENT, 0, null);	
	
	/**
	 * Get the <code>in5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in5
	 */
	public int getIn5() {return getInt(in5); }	
	
	/**
	 * Set the <code>in5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#in5
	 */
	public void setIn5(int v) {setInt( in5, v, null ); }	
      
 //////////////////////////////////////////////////////////////////
// Property "out1"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>out1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getOut1
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setOut1
	 *
	 */
	
	public static final Property out1 = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);	
	
	/**
	 * Get the <code>out1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out1
	 */
	public boolean getOut1() {return getBoolean(out1); }	
	
	/**
	 * Set the <code>out1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out1
	 */
	public void setOut1(boolean v) {setBoolean( out1, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "out2"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>out2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getOut2
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setOut2
	 *
	 */
	
	public static final Property out2 = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);	
	
	/**
	 * Get the <code>out2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out2
	 */
	public boolean getOut2() {return getBoolean(out2); }	
	
	/**
	 * Set the <code>out2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out2
	 */
	public void setOut2(boolean v) {setBoolean( out2, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "out3"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>out3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getOut3
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setOut3
	 *
	 */
	
	public static final Property out3 = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);	
	
	/**
	 * Get the <code>out3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out3
	 */
	public boolean getOut3() {return getBoolean(out3); }	
	
	/**
	 * Set the <code>out3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out3
	 */
	public void setOut3(boolean v) {setBoolean( out3, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "out4"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>out4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getOut4
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setOut4
	 *
	 */
	
	public static final Property out4 = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);	
	
	/**
	 * Get the <code>out4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out4
	 */
	public boolean getOut4() {return getBoolean(out4); }	
	
	/**
	 * Set the <code>out4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out4
	 */
	public void setOut4(boolean v) {setBoolean( out4, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "out5"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>out5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#getOut5
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#setOut5
	 *
	 */
	
	public static final Property out5 = newProperty(Flags.READONLY | Flags.TRANSIENT, false, null);	
	
	/**
	 * Get the <code>out5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out5
	 */
	public boolean getOut5() {return getBoolean(out5); }	
	
	/**
	 * Set the <code>out5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BInt2Bool#out5
	 */
	public void setOut5(boolean v) {setBoolean( out5, v, null ); }	
    
 //////////////////////////////////////
 //		Type					
 //////////////////////////////////////
 	
 	/**
 	 * Type for this class.
 	 */
	public static final Type TYPE = Sys.loadType(BInt2Bool.class); 
	
	 public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/  
  
  public void changed(Property p, Context c) {
    // Every property change recalculates all five pairs, whichever slot fired, and the Context is
    // not consulted. The bound of 5 must match the number of inN/outN slot pairs declared above.
    // Raising it without adding in6/out6 would look up slots that do not exist.
    for (int i = 1; i <= 5; i++ ) {
      // The pairing relies on the slot names following the exact in1..in5 and out1..out5 pattern.
      // Renaming a slot breaks the lookup for that index even though the typed getters and setters
      // would still compile.
      Property in = getProperty("in" + i);
      Property out = getProperty("out" + i);
      // Any nonzero value gives true: in2 = -3 sets out2 to true, and in2 = 0 sets it to false.
      if (getInt(in) != 0) {
        // Written without a Context, like the generated setters, so the output change is reported
        // as an ordinary local change.
        setBoolean(out, true);
      } else {
        // The output is explicitly driven false rather than left alone, so a zero input always
        // clears an output that an earlier nonzero input set.
        setBoolean(out, false);
      }
    }
  }
}

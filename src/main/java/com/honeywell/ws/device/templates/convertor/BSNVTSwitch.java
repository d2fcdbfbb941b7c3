package com.honeywell.ws.device.templates.convertor;

import java.util.StringTokenizer;

import javax.baja.control.BEnumWritable;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.NoSuchSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum writable that drives a LON network variable through a switch table. The winning input (in1
 * highest, then in16 down to fallback) picks an enabled table entry by enum ordinal. That entry's
 * state and value are written into the NV fields named by statusFieldPath and valueFieldPath.
 * While subscribed, the NV is polled every 5 seconds. The read state/value pair is mapped back
 * through the same table to readSwitchValue, which becomes the output.
 */
public class BSNVTSwitch extends BEnumWritable
{
  /**
   * Non-null only while a periodic update is scheduled. It is set in subscribed and cancelled and
   * cleared in unsubscribed.
   */
  private Clock.Ticket pollTicket;
  
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Property "nvComponent"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>nvComponent</code> property.
	 * Sets the NV component slot path to poll values from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getNvComponent
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setNvComponent
	 *
	 */
	
	public static final Property nvComponent = newProperty(0, "", null);	
	
	/**
	 * Get the <code>nvComponent</code> property.
	 * Sets the NV component slot path to poll values from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#nvComponent
	 */
	public String getNvComponent() {return getString(nvComponent); }	
	
	/**
	 * Set the <code>nvComponent</code> property.
	 * Sets the NV component slot path to poll values from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#nvComponent
	 */
	public void setNvComponent(String v) {setString( nvComponent, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "valueFieldPath"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>valueFieldPath</code> property.
	 * Sets the slot path for the value field of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getValueFieldPath
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setValueFieldPath
	 *
	 */
	
	public static final Property valueFieldPath = newProperty(0, "", null);	
	
	/**
	 * Get the <code>valueFieldPath</code> property.
	 * Sets the slot path for the value field of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#valueFieldPath
	 */
	public String getValueFieldPath() {return getString(valueFieldPath); }	
	
	/**
	 * Set the <code>valueFieldPath</code> property.
	 * Sets the slot path for the value field of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#valueFieldPath
	 */
	public void setValueFieldPath(String v) {setString( valueFieldPath, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "statusFieldPath"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>statusFieldPath</code> property.
	 * Sets the field slot path for the status part of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getStatusFieldPath
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setStatusFieldPath
	 *
	 */
	
	public static final Property statusFieldPath = newProperty(0, "", null);	
	
	/**
	 * Get the <code>statusFieldPath</code> property.
	 * Sets the field slot path for the status part of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#statusFieldPath
	 */
	public String getStatusFieldPath() {return getString(statusFieldPath); }	
	
	/**
	 * Set the <code>statusFieldPath</code> property.
	 * Sets the field slot path for the status part of the NVT to read from
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#statusFieldPath
	 */
	public void setStatusFieldPath(String v) {setString( statusFieldPath, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "stateFacets"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>stateFacets</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getStateFacets
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setStateFacets
	 *
	 */
	
	public static final Property stateFacets = newProperty(0, BFacets.make("range", BEnumRange.DEFAULT), null);	
	
	/**
	 * Get the <code>stateFacets</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#stateFacets
	 */
	public BFacets getStateFacets() {return (BFacets)get(stateFacets); }	
	
	/**
	 * Set the <code>stateFacets</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#stateFacets
	 */
	public void setStateFacets(BFacets v) {set( stateFacets, v, null ); }	
   
 //////////////////////////////////////////////////////////////////
// Property "readSwitchValue"
//////////////////////////////////////////////////////////////////
	
	/**
	 * This is the in and out value from the NV value and status slots.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getReadSwitchValue
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setReadSwitchValue
	 *
	 */
	
	public static final Property readSwitchValue = newProperty(Flags.READONLY | Flags.TRANSIENT, BDynamicEnum.DEFAULT, null);	
	
	/**
	 * Get the <code>readSwitchValue</code> property.
	 * This is the in and out value from the NV value and status slots.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readSwitchValue
	 */
	public BEnum getReadSwitchValue() {return (BEnum)get(readSwitchValue); }	
	
	/**
	 * Set the <code>readSwitchValue</code> property.
	 * This is the in and out value from the NV value and status slots.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readSwitchValue
	 */
	public void setReadSwitchValue(BEnum v) {set( readSwitchValue, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "readState"
//////////////////////////////////////////////////////////////////
	
	/**
	 * This represents the current state as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getReadState
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setReadState
	 *
	 */
	
	public static final Property readState = newProperty(Flags.READONLY | Flags.TRANSIENT, BDynamicEnum.DEFAULT, null);	
	
	/**
	 * Get the <code>readState</code> property.
	 * This represents the current state as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readState
	 */
	public BEnum getReadState() {return (BEnum)get(readState); }	
	
	/**
	 * Set the <code>readState</code> property.
	 * This represents the current state as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readState
	 */
	public void setReadState(BEnum v) {set( readState, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "readValue"
//////////////////////////////////////////////////////////////////
	
	/**
	 * This represents the current value as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getReadValue
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setReadValue
	 *
	 */
	
	public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, 0f, null);	
	
	/**
	 * Get the <code>readValue</code> property.
	 * This represents the current value as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readValue
	 */
	public float getReadValue() {return getFloat(readValue); }	
	
	/**
	 * Set the <code>readValue</code> property.
	 * This represents the current value as read from the NV
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#readValue
	 */
	public void setReadValue(float v) {setFloat( readValue, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "writeSwitchValue"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>writeSwitchValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getWriteSwitchValue
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setWriteSwitchValue
	 *
	 */
	
	public static final Property writeSwitchValue = newProperty(Flags.READONLY | Flags.TRANSIENT, BDynamicEnum.DEFAULT, null);	
	
	/**
	 * Get the <code>writeSwitchValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeSwitchValue
	 */
	public BEnum getWriteSwitchValue() {return (BEnum)get(writeSwitchValue); }	
	
	/**
	 * Set the <code>writeSwitchValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeSwitchValue
	 */
	public void setWriteSwitchValue(BEnum v) {set( writeSwitchValue, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "writeState"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>writeState</code> property.
	 * This represents the last known state that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getWriteState
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setWriteState
	 *
	 */
	
	public static final Property writeState = newProperty(Flags.READONLY | Flags.TRANSIENT, BDynamicEnum.DEFAULT, null);	
	
	/**
	 * Get the <code>writeState</code> property.
	 * This represents the last known state that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeState
	 */
	public BEnum getWriteState() {return (BEnum)get(writeState); }	
	
	/**
	 * Set the <code>writeState</code> property.
	 * This represents the last known state that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeState
	 */
	public void setWriteState(BEnum v) {set( writeState, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "writeValue"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>writeValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getWriteValue
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setWriteValue
	 *
	 */
	
	public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, 0f, null);	
	
	/**
	 * Get the <code>writeValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeValue
	 */
	public float getWriteValue() {return getFloat(writeValue); }	
	
	/**
	 * Set the <code>writeValue</code> property.
	 * This represents the last known value that was written
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#writeValue
	 */
	public void setWriteValue(float v) {setFloat( writeValue, v, null ); }	
         
 //////////////////////////////////////////////////////////////////
// Property "entry1"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry1
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry1
	 *
	 */
	
	public static final Property entry1 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry1
	 */
	public BSwitchTableEntry getEntry1() {return (BSwitchTableEntry)get(entry1); }	
	
	/**
	 * Set the <code>entry1</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry1
	 */
	public void setEntry1(BSwitchTableEntry v) {set( entry1, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry2"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry2
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry2
	 *
	 */
	
	public static final Property entry2 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry2
	 */
	public BSwitchTableEntry getEntry2() {return (BSwitchTableEntry)get(entry2); }	
	
	/**
	 * Set the <code>entry2</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry2
	 */
	public void setEntry2(BSwitchTableEntry v) {set( entry2, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry3"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry3
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry3
	 *
	 */
	
	public static final Property entry3 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry3
	 */
	public BSwitchTableEntry getEntry3() {return (BSwitchTableEntry)get(entry3); }	
	
	/**
	 * Set the <code>entry3</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry3
	 */
	public void setEntry3(BSwitchTableEntry v) {set( entry3, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry4"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry4
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry4
	 *
	 */
	
	public static final Property entry4 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry4
	 */
	public BSwitchTableEntry getEntry4() {return (BSwitchTableEntry)get(entry4); }	
	
	/**
	 * Set the <code>entry4</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry4
	 */
	public void setEntry4(BSwitchTableEntry v) {set( entry4, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry5"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry5
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry5
	 *
	 */
	
	public static final Property entry5 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry5
	 */
	public BSwitchTableEntry getEntry5() {return (BSwitchTableEntry)get(entry5); }	
	
	/**
	 * Set the <code>entry5</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry5
	 */
	public void setEntry5(BSwitchTableEntry v) {set( entry5, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry6"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry6</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry6
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry6
	 *
	 */
	
	public static final Property entry6 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry6</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry6
	 */
	public BSwitchTableEntry getEntry6() {return (BSwitchTableEntry)get(entry6); }	
	
	/**
	 * Set the <code>entry6</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry6
	 */
	public void setEntry6(BSwitchTableEntry v) {set( entry6, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry7"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry7</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry7
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry7
	 *
	 */
	
	public static final Property entry7 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry7</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry7
	 */
	public BSwitchTableEntry getEntry7() {return (BSwitchTableEntry)get(entry7); }	
	
	/**
	 * Set the <code>entry7</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry7
	 */
	public void setEntry7(BSwitchTableEntry v) {set( entry7, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry8"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry8</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry8
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry8
	 *
	 */
	
	public static final Property entry8 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry8</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry8
	 */
	public BSwitchTableEntry getEntry8() {return (BSwitchTableEntry)get(entry8); }	
	
	/**
	 * Set the <code>entry8</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry8
	 */
	public void setEntry8(BSwitchTableEntry v) {set( entry8, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry9"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry9</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry9
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry9
	 *
	 */
	
	public static final Property entry9 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry9</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry9
	 */
	public BSwitchTableEntry getEntry9() {return (BSwitchTableEntry)get(entry9); }	
	
	/**
	 * Set the <code>entry9</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry9
	 */
	public void setEntry9(BSwitchTableEntry v) {set( entry9, v, null ); }	
	       
 //////////////////////////////////////////////////////////////////
// Property "entry10"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>entry10</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#getEntry10
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#setEntry10
	 *
	 */
	
	public static final Property entry10 = newProperty(0, new BSwitchTableEntry(), null);
	
	/**
	 * Get the <code>entry10</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry10
	 */
	public BSwitchTableEntry getEntry10() {return (BSwitchTableEntry)get(entry10); }	
	
	/**
	 * Set the <code>entry10</code> property.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#entry10
	 */
	public void setEntry10(BSwitchTableEntry v) {set( entry10, v, null ); }	
    
 //////////////////////////////////////////////////////////////////
// Action "update"
//////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>update</code> action.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#update()
	 */
	
	public static final Action update = newAction(0, null);
	
	/**
	 * Invoke the <code>update</code> action.
	 * @see com.honeywell.ws.device.templates.convertor.BSNVTSwitch#update
	 */
	public void update() {invoke(update, null, null); }	
	   
 //////////////////////////////////////
 //		Type					
 //////////////////////////////////////
 	
 	/**
 	 * Type for this class.
 	 */
	public static final Type TYPE = Sys.loadType(BSNVTSwitch.class); 
	
	 public Type getType() { return TYPE; }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private final BEnumRange getStateEnumRange() {
    // Used only when stateFacets carries no "range" facet. The fallback range has ordinals 0 =
    // off, 1 = on and -1 = null.
    BFacets facets = getStateFacets();
    BEnumRange def = BEnumRange.make(
      new int[] {0, 1, -1},
      new String[] {"off", "on", "null"});
    return (BEnumRange)facets.get("range", def);
  }
  
  /**
   * The output is always replaced by the switch value decoded from the NV read-back. This means
   * out reflects what the device reports, not the input that was just commanded.
   */
  public void onExecute(BStatusValue out, Context cx) {
    super.onExecute(out, cx);
    out.setValueValue(getReadSwitchValue());
  }
  
  /**
   * Synchronized so that an input change and the periodic update cannot interleave while write
   * slots are being filled and written.
   */
  public synchronized void changed(Property p, Context c) {
    super.changed(p, c);
    // Any slot whose name begins with "in", or the fallback slot, causes an entry lookup and an NV
    // write.
    if (p.getName().startsWith("in") || p.getName().equals(fallback.getName())) {
      BSwitchTableEntry e = getApplicableTableEntry();
      // All inputs and the fallback are null, so nothing is written and the previous write* values
      // stay as they were.
      if (e == null) {
        return;
      }
      setWriteSwitchValue(e.getSwitchEnum());
      setWriteState(e.getState());
      setWriteValue(e.getValue());
      // Must come after the three setters, because writeValues reads getWriteValue and
      // getWriteState rather than the entry.
      writeValues();
    }
    
    // Changing the state range resets every table entry's state to the ordinal 0 member of that
    // range, discarding states already configured. With the fallback range this is "off".
    if (p.equals(stateFacets)) {
      BEnumRange range = getStateEnumRange();
      BSwitchTableEntry[] entries = (BSwitchTableEntry[])getChildren(BSwitchTableEntry.class);
      for (int i = 0; entries != null && i < entries.length; i++) {
        entries[i].setState(range.get(0));
      }
    }

    // Changing facets resets every table entry's switch enum to the ordinal 0 member of the facets
    // range, discarding the configured mapping.
    if (p.equals(facets)) {
      BEnumRange range = (BEnumRange)getFacets().get("range", BEnumRange.DEFAULT);
      BSwitchTableEntry[] entries = (BSwitchTableEntry[])getChildren(BSwitchTableEntry.class);
      for (int i = 0; entries != null && i < entries.length; i++) {
        entries[i].setSwitchEnum(range.get(0));
      }
    }
  }
  
  /**
   * Reading comes before execute so that onExecute publishes the freshly decoded readSwitchValue.
   */
  public void doUpdate() {
    readValues();
    execute();
  }
  
  /**
   * The ticket check keeps repeated subscribe callbacks from scheduling a second 5-second poll
   * while one is still live.
   */
  public void subscribed() {
    super.subscribed();
    // poll the NV periodically while subscribed
    if (pollTicket == null || pollTicket.isExpired()) {
      pollTicket = Clock.schedulePeriodically(this, BRelTime.makeSeconds(5), update, null);
    }
  }

  /**
   * Polling stops only when the last subscriber has gone.
   */
  public void unsubscribed() {
    super.unsubscribed();
    // stop polling once no subscribers remain
    if (getSubscribers().length <= 0) {
      pollTicket.cancel();
      pollTicket = null;
    }
  }

  /**
   * Picks the table entry for the current command. The first non-null input from in1 to in16 wins.
   * If all are null, the fallback is used, and null is returned if the fallback is null too. Only
   * enum ordinals are compared, not tags or ranges.
   */
  private final BSwitchTableEntry getApplicableTableEntry() {
    BStatusEnum in = null;
    for (int i = 1; i <= 16; ++i) {
      // Assumes slots in1 to in16 all exist and hold BStatusEnum values.
      BStatusEnum temp = (BStatusEnum)get("in" + i);
      if (!temp.getStatus().isNull()) {
        in = temp;
        break;
      }
    }
    if (in == null) {
      in = getFallback();
      if (in.getStatus().isNull()) {
        return null;
      }
    }

    BSwitchTableEntry[] entries = (BSwitchTableEntry[])getChildren(BSwitchTableEntry.class);

    // Entries are searched in child order, and disabled entries are skipped. With duplicate
    // ordinals, the earlier entry wins.
    for (int i = 0; entries != null && i < entries.length; i++) {
      BSwitchTableEntry e = entries[i];
      if (e.getEnabled() && e.getSwitchEnum().getOrdinal() == in.getEnum().getOrdinal()) {
        return e;
      }
    }

    // No entry matches the ordinal, so the default entry echoes the last read state and value. The
    // write then repeats what the NV already reported.
    return getDefaultEntry();
  }
  
  private final BSwitchTableEntry getDefaultEntry() {
    // A fresh, unparented entry built only to carry the last read state and value.
    BSwitchTableEntry e = new BSwitchTableEntry();
    e.setState(getReadState());
    e.setValue(getReadValue());
    return e;
  }
  
  /**
   * Both fields are set on the local NV copy before a single forceWrite pushes them together. A
   * failed forceWrite is ignored. A bad field path throws NoSuchSlotException before anything is
   * sent.
   */
  private final void writeValues() {
    BLonComponent nv = getNv();
    
    if (nv == null) {
      return;
    }
    writeValue(BLonFloat.make(getWriteValue()), getValueFieldPath(), nv);
    writeValue(BLonEnum.make(getWriteState()), getStatusFieldPath(), nv);
    try {
      nv.forceWrite();
    } catch (Exception ignore) { }
  }

  /**
   * A failed forceRead is ignored, so the decode below then works on whatever the NV fields
   * already hold. The value field must be a BLonFloat and the status field a BLonEnum, or the
   * casts throw.
   */
  private final void readValues() {
    BLonComponent nv = getNv();
    
    if (nv == null) {
      return;
    }

    try {
      nv.forceRead();
    } catch (Exception ignore) {}

    setReadValue(((BLonFloat)readValue(getValueFieldPath(), nv)).getFloat());
    setReadState(((BLonEnum)readValue(getStatusFieldPath(), nv)).getEnum());
    
    BSwitchTableEntry[] entries = (BSwitchTableEntry[])getChildren(BSwitchTableEntry.class);
    
    for (int i = 0; entries != null && i < entries.length; i++) {
      BSwitchTableEntry e = entries[i];
      // The value match uses exact float equality. An entry value of 21.5 matches a read of 21.5
      // but not 21.499. If no entry matches, readSwitchValue keeps its previous value.
      if (e.getEnabled() && e.getState().getOrdinal() == getReadState().getOrdinal() && e.getValue() == getReadValue()) {
        setReadSwitchValue(e.getSwitchEnum());
        break;
      }
    }
    
  }
  
  /**
   * Resolves a "/"-separated slot path starting at the NV, descending into each complex value. For
   * "a/b", if a is complex and b is simple, the value of b is returned. An empty path, a missing
   * slot, or a path that ends on a complex throws NoSuchSlotException.
   */
  private final BValue readValue(String sp, BLonComponent v) {
    StringTokenizer st = new StringTokenizer(sp, "/");

    String slotname = null;
    
    BComplex component = v;
    BValue value = null;

    // walk the slot path until the last one
    while (st.hasMoreTokens()) {
      slotname = st.nextToken();
      // get slot value
      value = component.get(slotname);
      if (value == null)
        throw new NoSuchSlotException(sp);

      if (value instanceof BComplex) {
        component = (BComplex)value;
        value = null;
      }
    }
    
    // Null here means there were no tokens at all, or that the last token named a complex value.
    if (value == null) {
      throw new NoSuchSlotException(sp + " does not exist or is not BSimple");
    }
    
    // The leaf is fetched again from its immediate parent by the last slot name.
    return component.get(slotname);
  }

  /**
   * Same path walk as readValue, but the leaf slot on its immediate parent is replaced with xval.
   * The path rules and exceptions are the same.
   */
  private final void writeValue(BValue xval, String sp, BLonComponent v) {
    StringTokenizer st = new StringTokenizer(sp, "/");

    String slotname = null;
    
    BComplex component = v;
    BValue value = null;
    
    // walk the slot path until the last one
    while (st.hasMoreTokens()) {
      slotname = st.nextToken();
      // get slot value
      value = component.get(slotname);
      if (value == null)
        throw new NoSuchSlotException(sp);

      if (value instanceof BComplex) {
        component = (BComplex)value;
        value = null;
      }
    }
    
    if (value == null) {
      throw new NoSuchSlotException(sp + " does not exist or is not BSimple");
    }
    
    component.set(slotname, xval);
  }

  
  /**
   * Finds the nearest BLonDevice at or above this component. Then it returns the device slot named
   * by nvComponent, which is a single slot name looked up directly on the device. The result is
   * null when this component has no slot path or no device ancestor, and any exception is logged
   * with null returned.
   */
  private final BLonComponent getNv() {
    if (getSlotPath() == null) {
      return null;
    }
    
    try {
      BLonDevice device = null;
      BComponent c = this;
      
      // walk up the parents to the owning LON device
      do {
        if (c instanceof BLonDevice) {
          device = (BLonDevice)c;
          break;
        }
        // The parent is cast to BComponent. A non-component parent throws, which the catch below
        // logs.
        c = (BComponent)c.getParent();
      } while (c != null);
      
      if (device == null || !(device instanceof BLonDevice))
      {
        Log.getLog(TYPE.getModule().getModuleName()).error("Could not resolve NV on " + getSlotPath());
        return null;
      }
      
      return (BLonComponent)device.get(getNvComponent());
    } catch (Exception ex) {
      Log.getLog(TYPE.getModule().getModuleName()).error("Could not resolve NV on " + getSlotPath(), ex);
          
    }
    return null;
  }


}

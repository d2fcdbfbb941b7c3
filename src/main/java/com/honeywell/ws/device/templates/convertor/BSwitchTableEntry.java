/*
 * Holds one switch-table row: an enable flag, a switch enum, a state enum and a float value, with
 * a one-line text form for display.
 */
package com.honeywell.ws.device.templates.convertor;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchTableEntry extends BStruct
{

  public static final Property enabled = newProperty(0, false, null);
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

  public static final Property switchEnum = newProperty(0, BDynamicEnum.DEFAULT, null);
  public BEnum getSwitchEnum() { return (BEnum)get(switchEnum); }
  public void setSwitchEnum(BEnum v) { set(switchEnum, v, null); }

  public static final Property state = newProperty(0, BDynamicEnum.DEFAULT, null);
  public BEnum getState() { return (BEnum)get(state); }
  public void setState(BEnum v) { set(state, v, null); }

  public static final Property value = newProperty(0, 0.0f, null);
  public float getValue() { return getFloat(value); }
  public void setValue(float v) { setFloat(value, v, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSwitchTableEntry.class);

    public String toString(Context cx)
    {
       // A row that is not enabled shows only this word, whatever its enums and value hold.
       String text = "disabled"; 
       if(getEnabled())
       {
         // Joins both enum tags and the value with " | " between them; a value of 2.5 prints as
         // 2.5 after the second tag.
         text = getSwitchEnum().getTag() + " | "+ getState().getTag() + " | " + getValue();         
       }
      return text;
    }
}

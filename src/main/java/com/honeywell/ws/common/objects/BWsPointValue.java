package com.honeywell.ws.common.objects;

import javax.baja.sys.BDouble;
import javax.baja.sys.BSimple;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Represents a control point in a WebStation Record
 */

public class BWsPointValue extends BWsPoint
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    ////////////////////////////////////////////////////////////////
    // Property "pointValue"
    ////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>pointValue</code> property.
     * The current value of the point
     * @see com.honeywell.ws.common.objects.BWsPointValue#getPointValue
     * @see com.honeywell.ws.common.objects.BWsPointValue#setPointValue
     */
    public static final Property pointValue = newProperty(0, BDouble.make(
        "0.0"), null);

    /**
     * Get the <code>pointValue</code> property.
     * The current value of the point
     * @see com.honeywell.ws.common.objects.BWsPointValue#pointValue
     */
    public BSimple getPointValue()
    {
        // The setter accepts any BSimple and the default is a BDouble of 0.0. Callers must check
        // the actual type before narrowing it further.
        return (BSimple)get(pointValue);
    }

    /**
     * Set the <code>pointValue</code> property.
     * The current value of the point
     * @see com.honeywell.ws.common.objects.BWsPointValue#pointValue
     */
    public void setPointValue(BSimple v)
    {
        set(pointValue, v, null);
    }

    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////

    public static final Type TYPE = Sys.loadType(BWsPointValue.class);

    public Type getType()
    {
        return TYPE;
    }
    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}

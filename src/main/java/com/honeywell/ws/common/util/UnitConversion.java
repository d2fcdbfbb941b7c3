package com.honeywell.ws.common.util;

import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;

/**
 * Utility class to perform units conversion without a unit manager.<br>
 * When reading the property value of a slot, Baja will return the value in the
 * default engineering unit of the native unit. So if the slot was
 * 'presentValue' of type 'BFacets' then it could be read using :<br>
 * double prop = ((BFacets)slotName).getDouble(false); 
 */
public final class UnitConversion
{

	/*
	 * This for all units conversions. Defaults to the conversion with ordinal 2.
	 */
	private static BUnitConversion engineeringUnit = BUnitConversion.make( 2 );

	/**
	 * Gets the current unit conversion for the entire station.
	 * @returns The unit conversion maintained by the station.
	 */
	public final static BUnitConversion getEngineeringUnit()
	{
		return engineeringUnit;
	}

	/**
	 * Sets the unit conversion. A good time to do this would be at station
	 * startup.
	 * @param uc BUnitconversion object.
	 */
	public final static void setEngineeringUnit( BUnitConversion uc )
	{
		// The field is static, so this changes the conversion used by every later call of this
		// class in the VM.
		engineeringUnit = uc;
	}

	/**
	 * This method will perform the 'as displayed' conversion of values for
	 * 'Micros' or controllers. Some applications my want to get native values
	 * so adjust the engineering unit of the unit conversion to "none".
	 * @param nativeValue The native value of the property. This is the value
	 *            that is read.
	 * @param nativeUnit The native unit of the slot. Must match the native unit
	 *            set in Niagara.
	 */
	public final static double getDisplayValue( double nativeValue, BUnit nativeUnit )
		throws LocalizableRuntimeException
	{
		// Converts from the native unit into the desired unit of the current conversion.
		// getNativeValue does the reverse.
		return ( ( nativeUnit.convertTo( ( getEngineeringUnit() ).getDesiredUnit( nativeUnit ), nativeValue ) ) );
	}

	/**
	 * This method will perform the 'as displayed' conversion of native values.
	 * The native engineering units is set to 'none'
	 * @param displayedValue The displayed value of the slot.
	 * @param nativeUnit The native unit of the slot. Must match the native unit
	 *            set in Niagara.
	 */
	public final static double getNativeValue( double displayedValue, BUnit nativeUnit )
		throws LocalizableRuntimeException
	{
		// This is the inverse of getDisplayValue and uses the same desired unit, so a value
		// converted one way and back returns to its native unit.
		return ( ( ( getEngineeringUnit() ).getDesiredUnit( nativeUnit ).convertTo( nativeUnit, displayedValue ) ) );
	}

	/**
	 * This method will fetch and return the units used when displaying values
	 * to user.
	 * @param nativeUnit The native unit of the slot. Must match the native unit
	 *            set in Niagara.
	 */
	public final static BUnit getDisplayUnit( BUnit nativeUnit ) throws LocalizableRuntimeException
	{
		// Depends on the current conversion, so the result changes after setEngineeringUnit.
		return ( ( getEngineeringUnit() ).getDesiredUnit( nativeUnit ) );
	}

	/****
	 * Constructor.
	 */
	public UnitConversion()
	{}
}

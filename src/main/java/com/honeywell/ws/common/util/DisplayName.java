package com.honeywell.ws.common.util;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.util.BNameMap;

/**
 * Utility to class to manage dispaly names in the component tree. Features are
 * 
 * - checking if the display name exists within the children of the specified
 *                component
 * 
 * - removing a display name from the display name map
 * 
 * - add a display name to the display name map
 * 
 *  
 */
public class DisplayName
{

	/**
	 *  This method will set the display name slot of the component. Ii will
	 *  find out a string that starts with the string specified and is unique
	 *  the children of this components parent
	 *
	 * @param component Sub commponent in the station hierarchy.
	 * @param starterName
	 *            String to format after appending a number.
	 */
	public synchronized static void setUniqueDisplayName( BComponent component, String starterName )
	{
		// Text before the first '?' goes before the counter and text after it goes after. For
		// example, "Point?.x" tries "Point.x", "Point1.x" and "Point2.x".
		int wildCardIndex = starterName.indexOf( '?' );
		String prefix = starterName;
		String suffix = "";

		// Without '?', the counter is appended at the end. For example, "AHU" tries "AHU", "AHU1"
		// and so on.
		if ( wildCardIndex >= 0 )
		{

			prefix = starterName.substring( 0, wildCardIndex );
			suffix = starterName.substring( wildCardIndex + 1 );

		}

		String possibleName = null; // the string which is not taken
		// Uniqueness is checked against the display names in the parent's displayNames map, not
		// against slot names. The component must have a parent.
		BComponent resideIn = (BComponent) component.getParent(); // the sub
																  // component
																  // in which
																  // the
																  // display
																  // naming wil
																  // be
																  // done

		for ( int cnt = 0; cnt < 999999; cnt++ )
		{
			// If the first try (i = 0) then do not append '0' at the end
			if ( cnt == 0 )
			{
				possibleName = new StringBuffer().append( prefix ).append(
					suffix ).toString();
			}
			else
			{
				possibleName = new StringBuffer().append( prefix ).append(
					cnt ).append( suffix ).toString();
			}

			if ( displayNameExists( resideIn, possibleName ) )
			{
				possibleName = null;
			}
			else
			{
				break;
			}
		}

		// Null only when all 999999 candidates were already taken.
		if ( possibleName == null )
		{
			throw new LocalizableRuntimeException( "wsCommon",
				"WsCommon.Error.TooManySlots", new Object[]
				{ starterName } );
		}

		// finally set the display name
		setDisplayName( component, possibleName );

	}

	/**
	 * Returns a string that starts with the string specified and is if it is
	 * unique the list (first argument) and if a component with this display
	 * name does not exist in the parent specified
	 * 
	 * @param component
	 *            Sub commponent in the station hierarchy.
	 * @param exclusionNames
	 *            ArrayList containing all the name to be excluded in
	 *            case uniqueness is to be enforced on the return name.
	 * @param starterName
	 *            String to format after appending a number.
	 *  
	 */
	public synchronized static String getUniqueDisplayName( BComponent component, ArrayList exclusionNames, String starterName )
	{
		String possibleName = null; // the name over which we are currently
									// working
		BComponent resideIn = component; // the sub component in
													  // which the display
													  // naming wil be done

		for ( int cnt = 0; cnt < 999999; cnt++ )
		{
			// If the first try (i = 0) then do not append '0' at the end
			if ( cnt == 0 )
			{
				possibleName = starterName;
			}
			else
			{
				possibleName = new StringBuffer().append( starterName ).append(
					cnt ).toString();
			}

			if ( displayNameExists( resideIn, possibleName ) )
			{
				possibleName = null;
				continue;
			}

			// An excluded candidate moves on to the next counter, just as a taken one does.
			if ( !exclusionNames.contains( possibleName ) )
			{
				break;
			}
		}

		if ( possibleName == null )
		{
			throw new LocalizableRuntimeException( "wsCommon",
				"WsCommon.Error.TooManySlots", new Object[]
				{ starterName } );
		}
		return possibleName;
	}

	/**
	 * Sets the name of the specified component to the string specified. But if
	 * unique naming is set to true then the component may only get a name that
	 * has not already been assigned.<br>
	 * Example: Suppose the chilren under the component 'Control' has names
	 * 'One', 'Two', 'Three', 'dummy1', and 'Four' and 'dummy4'. Now call this
	 * method with the component argument being 'dummy1' and the stringName
	 * specified as 'dummy'. The method will not fail and since 'dummy1' has
	 * already has a name that is 'dummy'. Hence the method will change the name
	 * of 'dummy1' to 'dummy1' and return. If the component 'dummy1' had any
	 * other name in its display names attribute then the return will fail and
	 * throw an exception.
	 * @param component
	 *            Subcomponent in the component tree.
	 * @param stringName
	 *            Name to be assigned to the component specified.
	 * @param isUniqueNamingReqd
	 *            If set to 'true' will enforce unique naming.
	 */
	public synchronized static void setDisplayName( BComponent component, String stringName,
		boolean isUniqueNamingReqd )
	{
		if ( isUniqueNamingReqd )
		{
			String strName = getName( (BComponent) component.getParent(), stringName );

			// A name is allowed when no sibling uses it, or when the match is this component
			// itself, so reassigning its current display name does not throw.
			if ( ( strName == null )
				|| ( ( strName != null ) && strName.equals( component.getName() ) ) )
			{
				setDisplayName( component, stringName );
			}
			else
			{
				throw new LocalizableRuntimeException( "wsCommon",
					"WsCommon.Error.DuplicateDisplayName", new Object[]
					{ stringName } );
			}
		}
		else
		{
			setDisplayName( component, stringName );
		}
	}
	
	/**
	 * This method associates the specified name with the specified slot.
	 * <code>BComponent</code>'s method
	 * {@link BComponent#getDisplayName(Slot) getDisplayName} can then be
	 * used to retrieve the display name later.
	 *
	 * @param component the <code>BComponent</code> to set the display name on
	 * @param slot  Slot to whom the display will be set
	 * @param displayName  Display name of the slot for the user.
	 * @see BComponent#getDisplayName(Slot)
	 */
	public static void setDisplayName( BComponent component, Slot slot, String displayName )
	{

		// Stored trimmed. getName compares exactly and case-sensitively, so later lookups must use
		// the trimmed text.
		displayName = displayName.trim();
		String slotName = slot.getName();

		// update the BNameMap properties "displayNames"
		BNameMap names = (BNameMap) component.get( "displayNames" );
		if( names == null )
		{
			names = BNameMap.make( new HashMap() );
			// The map is created if missing, so the remove and make calls below always have a
			// stored map to work on.
			component.add( "displayNames", names, Flags.HIDDEN );
		}
		// remove and make return maps that are written back with set. Any earlier entry for this
		// slot is replaced.
		names = BNameMap.remove( names, slotName );
		component.set( "displayNames", BNameMap.make( names, slotName, displayName ) );

	}


	/**
	 * This method associates the specified name with this component.
	 * @param component Sub component on which the display name will be added to
	 *            the hashtable.
	 * @param displayName String representing the display name of the component
	 *            specified.
	 */
	public static void setDisplayName( BComponent component, String displayName )
	{
		displayName = displayName.trim();
		BComponent parent = (BComponent) component.getParent();
		// The entry lives on the parent and is keyed by this component's slot name, so it no
		// longer matches after a rename.
		String slotName = component.getName();

		// update the BNameMap properties "displayNames"
		BNameMap names = (BNameMap) parent.get( "displayNames" );
		if( names == null )
		{
			names = BNameMap.make( new HashMap() );
			parent.add( "displayNames", names, Flags.HIDDEN );
		}
		names = BNameMap.remove( names, slotName );
		parent.set( "displayNames", BNameMap.make( names, slotName, displayName ) );
	}


	/**
	 * This method removes the specified name with this component.
	 * @param component Sub component from which the display name will be
	 *            removed from the hashtable.
	 */
	public static void removeDisplayName( BComponent component )
	{
		BComponent parent = (BComponent) component.getParent();
		String slotName = component.getName();

		// update the BNameMap properties "displayNames"
		BNameMap names = (BNameMap) parent.get( "displayNames" );
		if( names == null )
		{
			names = BNameMap.make( new HashMap() );
			parent.add( "displayNames", names, Flags.HIDDEN );
		}
		parent.set( "displayNames", BNameMap.remove( names, slotName ) );
	}


	/**
	 * This method removes all the names associated with this component. After
	 * that there is no way to find or change the display names of the component
	 * hierarchy beneath this one.
	 * @param component Sub component from which all the display names are to be
	 *            removed.
	 */
	public static void removeAllDisplayNames( BComponent component )
	{

		BNameMap names = (BNameMap) component.get( "displayNames" );
		if( names != null )
		{
			component.remove( "displayNames" );
		}

	}


	/**
	 * Returns true if the displayName name exists as a display name for one of
	 * the children of component specified else false is returned.
	 */
	public static boolean displayNameExists( BComponent component, String displayName )
	{

		boolean found = false;

		if( getName( component, displayName ) != null )
		{
			found = true;
		}

		return found;
	}

	/**
	 * Returns the name of the specified component or null if not found. The
	 * display name is matched case sensitively.
	 * @param component Component from whose display names cache this method
	 *            will return the results.
	 */
	private final static String getName( BComponent component, String displayName )
	{

		String name = null;
		BNameMap names = (BNameMap) component.get( "displayNames" );
		if( names != null )
		{
			String[] list = names.list();
			for( int i = 0; ( list != null ) && ( i < list.length ); i++ )
			{
				// Returns the first slot name whose stored display text equals displayName
				// exactly.
				if( names.get( list[i] ).getFormat().equals( displayName ) )
				{
					name = list[i];
					break;
				}
			}
		}
		return ( name );
	}

}

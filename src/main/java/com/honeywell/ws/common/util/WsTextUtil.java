package com.honeywell.ws.common.util;

import javax.baja.util.TextUtil;

/**
 * Text helpers on top of TextUtil.
 */
public class WsTextUtil extends TextUtil
{

	/*
	 * Will determine if the specified text as passed in 'toBeMatched' mattches
	 * the pattern as specified in 'wildCardStr'. The wildcard '*' will make the
	 * match more flexible; everything before the first '*' must be a prefix
	 * and everything after it a suffix of the text.
	 * @param wildCardStr Pattern which may include the wildcard '*'.
	 * @param toBeMatched The text to be matched against the pattern.
	 * @return TRUE or FALSE based on whether a match was made or not.
	 */
	public static boolean isMatchingPattern( String wildCardStr, String toBeMatched )
	{
		String prePattern = "";
		String postPattern = "";

		// Only the first '*' is a wildcard. In "a*b*c", the suffix to match is the literal "b*c".
		int wildCardIndex = wildCardStr.indexOf( '*' );
		// if not wildcard then perform a straight match
		if( wildCardIndex >= 0 )
		{
			prePattern = wildCardStr.substring( 0, wildCardIndex );
			if( ( wildCardIndex + 1 ) < wildCardStr.length() )
			{
				postPattern = wildCardStr.substring( wildCardIndex + 1 );
			}
		}else
		{
			prePattern = wildCardStr;
			// Without '*' an exact match is required. For example, "Temp" matches only "Temp",
			// while "Temp*" matches "Temp" and "Temp1", and "*" matches anything.
			if( !( toBeMatched.equals( wildCardStr ) ) )
			{
				return false;
			}
		}

		if( toBeMatched.length() >= ( prePattern.length() + postPattern.length() )
				&& toBeMatched.startsWith( prePattern ) && toBeMatched.endsWith( postPattern ) )
		{
			return true;
		}

		return false;
	}

	/**
	 * This method will return a substring of the specified double value. The
	 * digits after the specified number of precision digits is chipped off
	 * @param value Number to be truncated.
	 * @param precision No of digits after which the specified numbers is to be
	 *            chipped off.
	 */
	public static String roundDouble( double value, int precision )
	{
		return ( roundNumStr( String.valueOf( value ), precision ) );
	}

	/**
	 * This method will return a substring of the specified float value. The
	 * digits after the specified number of precision digits is chipped off
	 * @param value Number to be truncated.
	 * @param precision No of digits after which the specified numbers is to be
	 *            chipped off.
	 */
	public static String roundFloat( float value, int precision )
	{
		return ( roundNumStr( String.valueOf( value ), precision ) );
	}

	/**
	 * This method will return a substring of the specified double value. The
	 * digits after the second decimal is chipped off
	 * @param value Number to be truncated.
	 */
	public static String roundDouble( double value )
	{
		return ( roundDouble( value, 2 ) );
	}

	/**
	 * This method will return a substring of the specified float value. The
	 * digits after the second decimal is chipped off
	 * @param value Number to be truncated.
	 */
	public static String roundFloat( float value )
	{
		return ( roundFloat( value, 2 ) );
	}

	/**
	 * This method will strip off some digits of the string which represents a
	 * number, at a point specified
	 * @param numStr String to be chipped off.
	 * @param precision No of digits after which the specified numbers is to be
	 *            chipped off.
	 */
	private final static String roundNumStr( String numStr, int precision )
	{
		// This truncates, it does not round. For example, 2.999 at precision 2 gives "2.99".
		int expPos = numStr.indexOf( 'E' );
		if( expPos >= 0 )
		{
			// Keep the exponent and cut only the digits before it.
			return ( roundNumStr( numStr.substring( 0, expPos ), precision ) + numStr.substring( expPos ) );
		}
		int decimalPt = numStr.indexOf( '.' );
		if( decimalPt < 0 )
		{
			// Strings without '.', such as "NaN" or "Infinity", are returned unchanged.
			return numStr;
		}

		// if the required precision is more than what actually is available in
		// the string then return it as is
		if( ( decimalPt + precision + 1 ) >= numStr.length() )
		{
			return numStr;
		}

		// The end position includes the point itself. For example, "3.14159" at precision 2 has
		// its point at 1 and is cut at 4, giving "3.14".
		int endPos = decimalPt + precision + 1;

		return ( numStr.substring( 0, endPos ) );
	}
}

package com.honeywell.ws.alarms.mgmt.objects;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.baja.sys.BBitString;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Bit string representing a user's alarm priority to number mapping
 */
public final class BAlarmPriorityBits extends BBitString {

	/**
	 * Ordinals here are single-bit masks, not indices: PRIORITY_1 is 1, PRIORITY_3 is 4,
	 * PRIORITY_10 is 512.
	 */
	public final static int PRIORITY_1 = (1 << 0);
	public final static int PRIORITY_2 = (1 << 1);
	public final static int PRIORITY_3 = (1 << 2);
	public final static int PRIORITY_4 = (1 << 3);
	public final static int PRIORITY_5 = (1 << 4);
	public final static int PRIORITY_6 = (1 << 5);
	public final static int PRIORITY_7 = (1 << 6);
	public final static int PRIORITY_8 = (1 << 7);
	public final static int PRIORITY_9 = (1 << 8);
	public final static int PRIORITY_10 = (1 << 9);

	/**
	 * All ten bits set: 0x3FF, i.e. 1023.
	 */
	public final static int ALL_BITS = (PRIORITY_1 | PRIORITY_2 | PRIORITY_3 | PRIORITY_4 | PRIORITY_5 | PRIORITY_6 | PRIORITY_7 | PRIORITY_8 | PRIORITY_9 | PRIORITY_10);
	public final static int EMPTY_BITS = (0 << 0);

	/**
	 * ALL alarm priority bitmask.
	 */
	public final static BAlarmPriorityBits ALL = new BAlarmPriorityBits(ALL_BITS);
	/**
	 * DEFAULT is ALL
	 */
	public final static BAlarmPriorityBits DEFAULT = ALL;

	/**
	 * EMPTY alarm priority bitmask.
	 */
	public final static BAlarmPriorityBits EMPTY = new BAlarmPriorityBits(EMPTY_BITS);

	/**
	 * Constructor.
	 */
	public BAlarmPriorityBits(int bits) {
		super();

		this.bits = bits;
	}

	/*
	 * @see javax.baja.sys.BBitString#getType()
	 */
	public final Type getType() {
		return TYPE;
	}

	/*
	 * @see javax.baja.sys.BBitString#getBit(int)
	 */
	public final boolean getBit(int ordinal) {
		// ordinal is a mask, so getBit(PRIORITY_3) tests bits & 4.
		return ((bits & ordinal) != 0);
	}

	/*
	 * @see javax.baja.sys.BBitString#getBit(java.lang.String)
	 */
	public final boolean getBit(String tag) {
		return getBit(tagToOrdinal(tag));
	}

	/*
	 * @see javax.baja.sys.BBitString#getDisplayTag(int, javax.baja.sys.Context)
	 */
	public final String getDisplayTag(int ordinal, Context cx) {
		// returns the untranslated tag
		return getTag(ordinal);
	}

	/*
	 * @see javax.baja.sys.BBitString#getEmptyTag()
	 */
	public final String getEmptyTag() {
		return "none";
	}

	/*
	 * @see javax.baja.sys.BBitString#getInstance(int[])
	 */
	public final BBitString getInstance(int[] ordinals) {
		int bits = 0;

		for (int i = 0; ordinals != null && i < ordinals.length; i++) {
			bits |= ordinals[i];
		}

		return new BAlarmPriorityBits(bits);
	}

	/*
	 * @see javax.baja.sys.BBitString#getOrdinals()
	 */
	public final int[] getOrdinals() {
		return new int[]{PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7, PRIORITY_8, PRIORITY_9, PRIORITY_10};
	}

	/*
	 * @see javax.baja.sys.BBitString#getTag(int)
	 */
	public final String getTag(int ordinal) {
		String ret = null;
		switch (ordinal) {
			case PRIORITY_1 :
				ret = "PRIORITY_1";
				break;
			case PRIORITY_2 :
				ret = "PRIORITY_2";
				break;
			case PRIORITY_3 :
				ret = "PRIORITY_3";
				break;
			case PRIORITY_4 :
				ret = "PRIORITY_4";
				break;
			case PRIORITY_5 :
				ret = "PRIORITY_5";
				break;
			case PRIORITY_6 :
				ret = "PRIORITY_6";
				break;
			case PRIORITY_7 :
				ret = "PRIORITY_7";
				break;
			case PRIORITY_8:
				ret = "PRIORITY_8";
				break;
			case PRIORITY_9:
				ret = "PRIORITY_9";
				break;
			case PRIORITY_10:
				ret = "PRIORITY_10";
				break;

			default :
				// Any value that is not one of the ten masks gets the tag "PRIORITY_8".
				ret = "PRIORITY_8";
		}

		return ret;
	}

	/*
	 * @see javax.baja.sys.BBitString#isEmpty()
	 */
	public final boolean isEmpty() {
		return (bits == 0);
	}

	/*
	 * @see javax.baja.sys.BBitString#isOrdinal(int)
	 */
	public final boolean isOrdinal(int ordinal) {
		return (tagToOrdinal(getTag(ordinal)) == ordinal);
	}

	/*
	 * @see javax.baja.sys.BBitString#isTag(java.lang.String)
	 */
	public final boolean isTag(String tag) {
		return (tagToOrdinal(tag) >= 0);
	}

	/*
	 * @see javax.baja.sys.BBitString#tagToOrdinal(java.lang.String)
	 */
	public final int tagToOrdinal(String tag) {
		// Returns -1 for null or unrecognised tags. "DEFAULTALARMCLASS" also maps to PRIORITY_8.
		int ordinal = -1;
		if (tag == null) {
			return ordinal;
		}
		if("PRIORITY_1".equals(tag)) ordinal = PRIORITY_1;
		else if("PRIORITY_2".equals(tag)) ordinal = PRIORITY_2;
		else if("PRIORITY_3".equals(tag)) ordinal = PRIORITY_3;
		else if("PRIORITY_4".equals(tag)) ordinal = PRIORITY_4;
		else if("PRIORITY_5".equals(tag)) ordinal = PRIORITY_5;
		else if("PRIORITY_6".equals(tag)) ordinal = PRIORITY_6;
		else if("PRIORITY_7".equals(tag)) ordinal = PRIORITY_7;
		// DEFAULTALARMCLASS maps to PRIORITY_8
		else if("PRIORITY_8".equals(tag) || "DEFAULTALARMCLASS".equals(tag)) ordinal = PRIORITY_8;  
		else if("PRIORITY_9".equals(tag)) ordinal = PRIORITY_9;    
		else if("PRIORITY_10".equals(tag)) ordinal = PRIORITY_10;   

		return ordinal;
	}

	// Returns the alarm priority from PRIORITY_XX enumeration Like PRIORITY_1, PRIORITY_2 etc
	public final int getOrdinalToAlarmPriority(int ordinal) {
		// Converts a mask to a 1-based priority: PRIORITY_4 (8) gives 4. Any other value gives 8.
		int priority = -1; // Alarm priority 1-10
		switch (ordinal) {
			case PRIORITY_1 :
				priority = 1;
				break;
			case PRIORITY_2 :
				priority = 2;
				break;
			case PRIORITY_3 :
				priority = 3;
				break;
			case PRIORITY_4 :
				priority = 4;
				break;
			case PRIORITY_5 :
				priority = 5;
				break;
			case PRIORITY_6 :
				priority = 6;
				break;
			case PRIORITY_7 :
				priority = 7;
				break;
			case PRIORITY_8 :
				priority = 8;
				break;
			case PRIORITY_9 :
				priority = 9;
				break;
			case PRIORITY_10 :
				priority = 10;
				break;
			default:
				priority = 8; 
				break;
		}
		return priority;
	}

	// Returns the alarm priority from a PRIORITY_XX tag Like PRIORITY_1, PRIORITY_2 etc
	public final int getTagToAlarmPriority(String tag) {
		// An unknown or null tag yields ordinal -1, which then falls to the default of 8.
		int ordinal=tagToOrdinal(tag);
		return getOrdinalToAlarmPriority(ordinal);
	}
	/*
	 * @see javax.baja.sys.BValue#encode(java.io.DataOutput)
	 */
	public final void encode(DataOutput out) throws IOException {
		out.writeInt(bits);
	}

	/*
	 * @see javax.baja.sys.BValue#decode(java.io.DataInput)
	 */
	public final BObject decode(DataInput in) throws IOException {
		return new BAlarmPriorityBits(in.readInt());
	}

	/*
	 * @see javax.baja.sys.BValue#encodeToString()
	 */
	public final String encodeToString() {
		// Written as hex with no prefix: ALL encodes as "3ff" and EMPTY as "0". decodeFromString
		// expects this same form.
		return Integer.toHexString(bits);
	}

	/*
	 * Returns the raw bitmask.
	 */
	public final int getIntValue() {
		return bits;
	}

	/*
	 * @see javax.baja.sys.BValue#decodeFromString(java.lang.String)
	 */
	public final BObject decodeFromString(String s) throws IOException {
		try {
			// Any parse failure, including null input, is reported as an IOException carrying the
			// bad text.
			return new BAlarmPriorityBits(Integer.parseInt(s, 16));
		} catch (Exception ex) {
			throw new IOException("Invalid bits: " + s);
		}
	}

	/*
	 * @see javax.baja.sys.BBitString#equals(java.lang.Object)
	 */
	public final boolean equals(Object object) {
		BAlarmPriorityBits bits = ((BAlarmPriorityBits) object);
		return (bits.bits == this.bits);
	}

	/**
	 * Has alarm priority bit
	 * 
	 * @param ordinal
	 *            ordinal value starting at 1.
	 * @return TRUE if has bit, otherwise FALSE.
	 */
	public final boolean hasAlarmPriorityBit(int ordinal) {
		// Takes a 1-based priority, not a mask. For example, 10 builds "PRIORITY_10", which is
		// mask 512; a priority outside 1-10 has no bit.
		String tag = "PRIORITY_" + ordinal;
		return isTag(tag) && getBit(tag);
	}

	/** private fields */
	private int bits = 0;

	/** static fields */
	public static final Type TYPE = Sys.loadType(BAlarmPriorityBits.class);
}

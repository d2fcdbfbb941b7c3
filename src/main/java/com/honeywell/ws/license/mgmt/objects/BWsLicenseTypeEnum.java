/*
 * Defines a frozen enum with two license types, free pool (ordinal 0) and fixed limit (ordinal 1).
 * The two make methods look up these constants through the enum range by ordinal or by tag, so
 * callers always get one of the two shared instances instead of a new object.
 */
package com.honeywell.ws.license.mgmt.objects;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BWsLicenseTypeEnum extends BFrozenEnum
{
		public static final int FREE_POOL = 0;
		public static final int FIXED_LIMIT = 1;
		
		public static final BWsLicenseTypeEnum freePool = new BWsLicenseTypeEnum(FREE_POOL);
		public static final BWsLicenseTypeEnum fixedLimit = new BWsLicenseTypeEnum(FIXED_LIMIT);
		
		public final Type getType() { return TYPE; }
	
		public static final BWsLicenseTypeEnum make(int ordinal)
		{
			// Looks up the ordinal in the range shared by all values, so make(1) returns
			// fixedLimit.
			return (BWsLicenseTypeEnum)(BWsLicenseTypeEnum.freePool.getRange().get(ordinal,false));
		}
		
		public static final BWsLicenseTypeEnum make(String tag)
		{
			// Looks up by tag name in the same range.
			return (BWsLicenseTypeEnum)(BWsLicenseTypeEnum.freePool.getRange().get(tag));
		}
		public static final Type TYPE;

		static {
		  Class c;
		  if ((c = BWsLicenseTypeEnum.licenseTypeEnumClass) == null) c = licenseTypeEnumClass = loadClass("[Lcom.honeywell.ws.license.mgmt.objects.BWsLicenseTypeEnum;", false);
		  TYPE = Sys.loadType(c);
		} static Class licenseTypeEnumClass;
		
		static Class loadClass(String s, boolean isArray) {
		  try { Class c = Class.forName(s); return isArray ? c : c.getComponentType(); }
		  catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
		}

		/**
		 * The private constructor leaves freePool and fixedLimit as the only instances.
		 */
		private BWsLicenseTypeEnum(int ordinal) { super(ordinal);}
	

}

package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.Iterator;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;

/**
 * Converts an enum to a DynamicBean and back: the bean holds the selected tag under
 * "_selectedValue", the enum's type spec under "_enumType", and each tag of the range with its
 * ordinal.
 */
public class EnumToDynamicBeanConvertor
{
	public static final String SELECTED_VALUE = "_selectedValue";
	public static final String ENUM_TYPE = "_enumType";

	public static DynamicBean enumToDynamicBeanConvertor(BEnum value)
	{
		DynamicBean bean = new DynamicBean();
		bean.add(SELECTED_VALUE, value.getTag());
		bean.add(ENUM_TYPE, value.getType().toString());
		BEnumRange range = value.getRange();
		int[] ordinals = range.getOrdinals();

		for(int i = 0; i < ordinals.length; i++)
			bean.add(range.getTag(ordinals[i]), ordinals[i]);
		return bean;
	}

	/**
	 * The enum the bean selects, a dynamic enum over the bean's tags.
	 */
	public static BEnum dynamicBeanToEnumConvertor(DynamicBean bean)
	{
		String selected = bean.getString(SELECTED_VALUE);
		int count = bean.getSize() - (bean.hasElement(ENUM_TYPE) ? 2 : 1);
		int[] ordinals = new int[count];
		String[] tags = new String[count];
		Iterator names = bean.getNames().iterator();

		for(int i = 0; names.hasNext();)
		{
			String name = (String) names.next();
			if(name.equals(SELECTED_VALUE) || name.equals(ENUM_TYPE))
				continue;
			tags[i] = name;
			ordinals[i++] = bean.getInt(name);
		}

		BEnumRange range = BEnumRange.make(ordinals, tags);
		return range.isTag(selected) ? range.get(selected) : BDynamicEnum.make(Integer.parseInt(selected), range);
	}
}

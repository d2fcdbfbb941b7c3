package com.honeywell.dynamicbean;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An ordered tree of named values: each element is a leaf (text, number, boolean or null) or a
 * nested DynamicBean. Adding a name again replaces its value in place. The getters take a name, or
 * a dotted path such as "channel.channelName" into nested beans, and return null (or false) when
 * the element is absent; the number getters parse text values.
 */
public class DynamicBean
{
	private final LinkedHashMap elements = new LinkedHashMap();

	public void add(String name, Object value)
	{
		elements.put(name, value);
	}

	public void add(String name, boolean value)
	{
		elements.put(name, Boolean.valueOf(value));
	}

	public void add(String name, int value)
	{
		elements.put(name, Integer.valueOf(value));
	}

	public void add(String name, long value)
	{
		elements.put(name, Long.valueOf(value));
	}

	public void add(String name, double value)
	{
		elements.put(name, Double.valueOf(value));
	}

	/**
	 * The element's text, or null when it is absent, null or a nested bean.
	 */
	public String getString(String name)
	{
		Object value = lookup(name);
		return value == null || value instanceof DynamicBean ? null : value.toString();
	}

	public String getString(String name, String def)
	{
		String value = getString(name);
		return value == null ? def : value;
	}

	/**
	 * True when the element's text is "true" in any case; false when it is absent.
	 */
	public boolean getBoolean(String name)
	{
		return Boolean.parseBoolean(getString(name));
	}

	public boolean getBoolean(String name, boolean def)
	{
		String value = getString(name);
		return value == null ? def : Boolean.parseBoolean(value);
	}

	public int getInt(String name)
	{
		return Integer.parseInt(getString(name).trim());
	}

	public int getInt(String name, int def)
	{
		String value = getString(name);
		return value == null ? def : Integer.parseInt(value.trim());
	}

	public long getLong(String name)
	{
		return Long.parseLong(getString(name).trim());
	}

	public double getDouble(String name)
	{
		return Double.parseDouble(getString(name).trim());
	}

	public double getDouble(String name, double def)
	{
		String value = getString(name);
		return value == null ? def : Double.parseDouble(value.trim());
	}

	/**
	 * The nested bean, or null when the element is absent or not a bean.
	 */
	public DynamicBean getDynamicBean(String name)
	{
		Object value = lookup(name);
		return value instanceof DynamicBean ? (DynamicBean) value : null;
	}

	public DynamicBean getDynamicBean(String name, DynamicBean def)
	{
		DynamicBean value = getDynamicBean(name);
		return value == null ? def : value;
	}

	public boolean hasElement(String name)
	{
		return elements.containsKey(name) || lookup(name) != null;
	}

	public boolean isDynamicBean(String name)
	{
		return lookup(name) instanceof DynamicBean;
	}

	/**
	 * The element names, in the order they were first added.
	 */
	public Set getNames()
	{
		return elements.keySet();
	}

	public int getSize()
	{
		return elements.size();
	}

	/**
	 * A readable dump of the tree, one element a line, nested beans indented.
	 */
	public String getStringDump(String indent)
	{
		StringBuffer buf = new StringBuffer();
		Iterator it = elements.entrySet().iterator();

		while(it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			buf.append(indent).append(entry.getKey());

			if(entry.getValue() instanceof DynamicBean)
				buf.append(":\n").append(((DynamicBean) entry.getValue()).getStringDump(indent + "  "));
			else
				buf.append(" = ").append(entry.getValue()).append('\n');
		}
		return buf.toString();
	}

	public String toString()
	{
		return getStringDump("");
	}

	/**
	 * The value under the exact name or, failing that, under the dotted path.
	 */
	private Object lookup(String name)
	{
		if(elements.containsKey(name))
			return elements.get(name);

		int dot = name.indexOf('.');
		while(dot > 0)
		{
			Object head = elements.get(name.substring(0, dot));
			if(head instanceof DynamicBean)
			{
				Object value = ((DynamicBean) head).lookup(name.substring(dot + 1));
				if(value != null)
					return value;
			}
			dot = name.indexOf('.', dot + 1);
		}
		return null;
	}
}

/*
 * Converts station components to nested DynamicBeans and back. marshal walks a complex's
 * properties recursively. unmarshal builds a new instance of the recorded type and sets or adds
 * each named value, decoding text through the matching property's simple type. getDynamicBean and
 * getFacets do the same for facets, where each facet keeps its own type spec so it can be decoded
 * back.
 */
package com.honeywell.niagara;

import com.honeywell.dynamicbean.DynamicBean;

import java.util.Iterator;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts station values to DynamicBeans and back. A complex becomes a bean keyed by slot name,
 * with its type spec under "_type"; a simple becomes its text. Facets become a bean of one bean
 * per facet: its text under "value" and its type spec under "_type".
 */
public class DynamicBeanToBComplexMarshaler
{
	public static final String TYPE_KEY = "_type";
	public static final String VALUE_KEY = "value";

	public DynamicBean marshal(BComplex complex)
	{
		DynamicBean bean = new DynamicBean();
		// Recorded so unmarshal knows which type to instantiate; a property whose value is neither
		// complex nor simple is left out of the bean.
		bean.add(TYPE_KEY, complex.getType().toString());
		Property[] props = complex.getPropertiesArray();

		for(int i = 0; i < props.length; i++)
		{
			BValue value = complex.get(props[i]);
			if(value instanceof BComplex)
				bean.add(props[i].getName(), marshal((BComplex) value));
			else if(value instanceof BSimple)
				bean.add(props[i].getName(), ((BSimple) value).encodeToString());
		}
		return bean;
	}

	/**
	 * A new complex of the bean's "_type", with each property read from the bean.
	 */
	public BComplex unmarshal(DynamicBean bean)
	{
		// The bean must carry "_type" naming a complex type, or the cast below fails.
		BComplex complex = (BComplex) Sys.getType(bean.getString(TYPE_KEY)).getInstance();
		Iterator names = bean.getNames().iterator();

		while(names.hasNext())
		{
			String name = (String) names.next();
			if(name.equals(TYPE_KEY))
				continue;

			Property prop = complex.getProperty(name);
			BValue value;
			// A nested bean becomes a complex. A leaf is decoded through the type of the new
			// instance's default value when that property exists and is simple; otherwise it is
			// stored as a plain string.
			if(bean.isDynamicBean(name))
				value = unmarshal(bean.getDynamicBean(name));
			else if(prop != null && complex.get(prop) instanceof BSimple)
				value = decode(complex.get(prop).getType(), bean.getString(name));
			else
				value = BString.make(bean.getString(name));

			// Existing properties are overwritten; unknown names become new dynamic slots on the
			// complex.
			if(prop != null)
				complex.set(prop, value);
			else
				complex.add(name, value);
		}
		return complex;
	}

	public DynamicBean getDynamicBean(BFacets facets)
	{
		DynamicBean bean = new DynamicBean();
		String[] keys = facets.list();

		for(int i = 0; i < keys.length; i++)
		{
			BObject value = facets.get(keys[i]);
			DynamicBean facet = new DynamicBean();
			// A facet value that is not simple falls back to its toString text.
			facet.add(VALUE_KEY, value instanceof BSimple ? ((BSimple) value).encodeToString() : String.valueOf(value));
			facet.add(TYPE_KEY, value.getType().toString());
			bean.add(keys[i], facet);
		}
		return bean;
	}

	public BFacets getFacets(DynamicBean bean)
	{
		// Starts from the empty facets and adds one key per element; an element that is not a bean
		// is read back as a plain string.
		BFacets facets = BFacets.NULL;
		Iterator names = bean.getNames().iterator();

		while(names.hasNext())
		{
			String name = (String) names.next();
			DynamicBean facet = bean.getDynamicBean(name);
			facets = BFacets.make(facets, name, facet == null ? BString.make(bean.getString(name))
				: decode(Sys.getType(facet.getString(TYPE_KEY)), facet.getString(VALUE_KEY)));
		}
		return facets;
	}

	private static BSimple decode(Type type, String text)
	{
		try
		{
			// decodeFromString is called on a fresh instance of the type, and the decoded value is
			// returned.
			return ((BSimple) type.getInstance()).decodeFromString(text);
		}
		catch(RuntimeException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			// Checked decode failures become unchecked, with the type and text in the message;
			// runtime failures pass through unchanged.
			throw new IllegalArgumentException("cannot read " + type + " from '" + text + "'", e);
		}
	}
}

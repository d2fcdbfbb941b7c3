package com.honeywell.generic.ui.framework.cfg;

import com.honeywell.generic.ui.framework.IUIFwForward;

import java.util.HashMap;

import javax.baja.xml.XElem;

/**
 * <b>Class:</b> com.honeywell.generic.ui.framework.cfg.ForwardCfg <br>
 * <b>Description:</b> Bean class for storing the XML configuration informmation for the Forwards.
 */

public class ForwardCfg implements IUIFwForward {
	private String name;
	private String type;
	private HashMap attribs;

	/**
	 * Retrieve the name of the forward.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name of the forward.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Retrieve the forward type name.
	 */
	public String getType() {
		return type;
	}

	/**
	 * Set the forward type.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Get a arrtibute string by name.
	 */
	public String getAttribute(String name) {
		return (String) attribs.get(name);
	}

	/**
	 * Set a forward attribute.
	 */
	public void setAttribute(String name, String value) {
		attribs.put(name, value);
	}

	/**
	 * Read a XML element and load its attributes into the Forward object.
	 */
	public void load(XElem elem) {
		int attrSize = elem.attrSize();

		for(int i = 0; i < attrSize; i++) {
			String name = elem.attrName(i);
			String value = elem.get(name);
			
			if("name".equals(name))
				setName(value);

			else if("type".equals(name)) {
				// The match is case-sensitive, and any value other than exactly "action" becomes
				// "view", so the type is only ever one of these two.
				if("action".equals(value))
					setType("action");
				else
					setType("view");
			}
			else
				setAttribute(name, value);
		}
	}

	private void initFields() {
		// A forward with no type attribute defaults to "view".
		type = "view";
		attribs = new HashMap();
	}

	/** Construct a forward object. */
	public ForwardCfg() {
		initFields();
	}
}

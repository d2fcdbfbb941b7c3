package com.honeywell.generic.ui.framework.cfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.xml.XElem;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.CommonForwards <br>
 *	<b>Description:</b> Bean class for storing the XML configuration informmation for the Common Forwards.
 */

public class CommonForwards {
	private HashMap forwardList;

	/**
	 * Add a forward configuration object to the common list.
	 */
	public void addForwardCfg(ForwardCfg cfg) {
		// Forwards are keyed by name, so a later forward with the same name replaces the earlier
		// one, and an unnamed forward is stored under the null key.
		forwardList.put(cfg.getName(), cfg);
	}

	/**
	 * Return all the forward configuration object in the list.
	 */
	public ForwardCfg[] getForwardCfgs() {
		// The result follows HashMap iteration order, not XML order.
		ArrayList list = new ArrayList();
		Iterator iterator = forwardList.keySet().iterator();
		
		while(iterator.hasNext())
			list.add(forwardList.get(iterator.next()));

		ForwardCfg[] cfgs = new ForwardCfg[list.size()];
		
		for(int i = 0; i < cfgs.length; i++)
			cfgs[i] = (ForwardCfg) list.get(i);
		
		return cfgs;
	}

	/**
	 * Retrieve a forward configuration object by its name.
	 */
	public ForwardCfg getForwardCfgByName(String name) {
		return (ForwardCfg) forwardList.get(name);
	}

	/**
	 * Read a XML element and load its value into the common forward object.
	 */
	public void load(XElem elem) {
		// Loading adds to the existing entries without clearing them; only Forward children are
		// read.
		XElem[] elems = elem.elems();

		for(int i = 0; elems != null && i < elems.length; i++) {
			XElem elem1 = elems[i];

			if(elem1.name().equals("Forward")) {
				ForwardCfg cfg = new ForwardCfg();
				cfg.load(elem1);
				addForwardCfg(cfg);
			}
		}
	}

	/**
	 * Clear the forward list.
	 */
	public void clear() {
		forwardList.clear();
	}

	private void initFields() {
		forwardList = new HashMap();
	}

	/** Construct a commonforwards object. */
	public CommonForwards() {
		initFields();
	}
}

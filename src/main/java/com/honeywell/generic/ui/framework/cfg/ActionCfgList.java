package com.honeywell.generic.ui.framework.cfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.xml.XElem;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.ActionCfgList <br>
 *	<b>Description:</b> Bean class for storing the XML configuration informmation for the Action list.
 */

public class ActionCfgList {
	private HashMap actionCfgList;

	/**
	 * Add a action configuration object to the list.
	 */
	public void addActionCfg(ActionCfg cfg) {
		// Actions are keyed by name, so the last action loaded with a given name wins, and an
		// action with no name attribute is stored under the null key.
		actionCfgList.put(cfg.getName(), cfg);
	}

	/**
	 * Return a action configuration object by its name.
	 */
	public ActionCfg getActionCfgByName(String name) {
		return (ActionCfg) actionCfgList.get(name);
	}

	/**
	 * Return all the elements in the action configuration list.
	 */
	public ActionCfg[] getActionCfgs() {
		// The result follows HashMap iteration order, not XML order.
		ArrayList list = new ArrayList();
		Iterator iterator = actionCfgList.keySet().iterator();

		while(iterator.hasNext())
			list.add(actionCfgList.get(iterator.next()));

		ActionCfg[] cfgs = new ActionCfg[list.size()];
	
		for(int i = 0; i < cfgs.length; i++)
			cfgs[i] = (ActionCfg) list.get(i);
	
		return cfgs;
	}

	/**
	 * Read a XML element and load its elements into the list.
	 */
	public void load(XElem elem) {
		// Loading adds to the existing entries, so call clear first to get a full reload; children
		// other than Action are ignored.
		XElem[] elems = elem.elems();

		for(int i = 0; elems != null && i < elems.length; i++) {
			XElem elem1 = elems[i];

			if(elem1.name().equals("Action")) {
				ActionCfg cfg = new ActionCfg();
				cfg.load(elem1);
				addActionCfg(cfg);
			}
		}
	}

	/**
	 * Clear the list elements.
	 */
	public void clear() {
		actionCfgList.clear();
	}

	private void initFields() {
		actionCfgList = new HashMap();
	}

	/** Construct a ActionCfgList list object. */
	public ActionCfgList() {
		initFields();
	}
}

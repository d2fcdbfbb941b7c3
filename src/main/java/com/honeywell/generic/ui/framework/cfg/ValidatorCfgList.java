package com.honeywell.generic.ui.framework.cfg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.xml.XElem;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.ValidatorCfgList <br>
 *	<b>Description:</b> Bean class for storing the XML configuration informmation for the Validator list.
 */

public class ValidatorCfgList {
	private HashMap validatorCfgList;

	/**
	 * Insert a validator configuration object to the list.
	 */
	public void addValidatorCfg(ValidatorCfg cfg) {
		// Validators are keyed by name, so a later one with the same name replaces the earlier,
		// and one with no Name child is stored under the null key.
		validatorCfgList.put(cfg.getName(), cfg);
	}

	/**
	 * return a list of validator configuration objects in the list.
	 */
	public ValidatorCfg[] getValidatorCfgs() {
		// The result follows HashMap iteration order, not XML order.
		ArrayList list = new ArrayList();
		Iterator iterator = validatorCfgList.keySet().iterator();
		
		while(iterator.hasNext())
			list.add(validatorCfgList.get(iterator.next()));

		ValidatorCfg[] cfgs = new ValidatorCfg[list.size()];
		
		for(int i = 0; i < cfgs.length; i++)
			cfgs[i] = (ValidatorCfg) list.get(i);
		
		return cfgs;
	}

	/**
	 * Retrieve a validator configuration by its name.
	 */
	public ValidatorCfg getValidatorCfgByName(String name) {
		return (ValidatorCfg) validatorCfgList.get(name);
	}

	/**
	 * Read XML elements and load them into the Validator list.
	 */
	public void load(XElem elem) {
		// Only Validator children are read, and they are added to the existing entries; call clear
		// first for a full reload.
		XElem[] elems = elem.elems();

		for(int i = 0; elems != null && i < elems.length; i++) {
			XElem elem1 = elems[i];

			if(elem1.name().equals("Validator")) {
				ValidatorCfg cfg = new ValidatorCfg();
				cfg.load(elem1);
				addValidatorCfg(cfg);
			}
		}
	}

	/**
	 * Clear the validator list.
	 */
	public void clear() {
		validatorCfgList.clear();
	}

	private void initFields() {
		validatorCfgList = new HashMap();
	}

	/** Construct a ValidatorCfgList object. */
	public ValidatorCfgList() {
		initFields();
	}
}

package com.honeywell.generic.ui.framework.cfg;

import java.io.InputStream;
import java.util.HashMap;

import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.GenericUIFrameworkCfg <br>
 *	<b>Description:</b> Bean class for holding the XMl elements in the configuration file.
 */

public class GenericUIFrameworkCfg {
	private CommonForwards commonForwards;
	private ActionCfgList actionCfgList;
	private ValidatorCfgList validatorCfgList;
	private long sessionTimeout;
	private HashMap initParams;

	/**
	 * Retrieve the common forwards cinfigurations.
	 */
	public CommonForwards getCommonForwards() {
		return commonForwards;
	}

	/**
	 * Retrieve the list of action configurations.
	 */
	public ActionCfgList getActionCfgList() {
		return actionCfgList;
	}

	/**
	 * Retrieve the session timeout length.
	 */
	public long getSessionTimeout() {
		return sessionTimeout;
	}

	/**
	 * Get the list of validator configurations.
	 */
	public ValidatorCfgList getValidatorCfgList() {
		return validatorCfgList;
	}

	/**
	 * Load the contents in the XML configuration file into a bean object.
	 */
	public void load(InputStream stream) throws Exception { 
		// Only the direct children of the root element are examined, and unknown children are
		// ignored.
		XElem elem = XParser.make(stream).parse(false); 
		XElem[] elems = elem.elems();
		
		for(int i = 0; elems != null && i < elems.length; i++) {
			elem = elems[i];

			if(elem.name().equals("SessionTimeout"))
				sessionTimeout = Long.parseLong(elem.string());
			
			else if(elem.name().equals("CommonForwards"))
				commonForwards.load(elem);
			
			else if(elem.name().equals("ActionList"))
				actionCfgList.load(elem);
		
			else if(elem.name().equals("ValidatorList"))
				validatorCfgList.load(elem);
			
			else if(elem.name().equals("InitParam")) {
				// A later InitParam with the same Name replaces the earlier value.
				setInitParam(elem.elem("Name").string(), elem.elem("Value").string());
			}
		}
	}

	/**
	 * Clear the elements in the beans objects.
	 */
	public void clearCfg() {
		// sessionTimeout is not reset here, so it keeps its last loaded value; load only adds, so
		// call this before reloading.
		actionCfgList.clear();
		commonForwards.clear();
		initParams.clear();
		validatorCfgList.clear();
	}

	/**
	 * Store a init parameter.
	 */
	public void setInitParam(String name, String value) {
		initParams.put(name, value);
	}

	/**
	 * Retrieve the initial parameter with the given name.
	 */
	public String getInitParam(String name) {
		return (String) initParams.get(name);
	}

	private void initFields() {
		commonForwards = new CommonForwards();
		actionCfgList = new ActionCfgList();
		validatorCfgList = new ValidatorCfgList();
		// In minutes, as the controller reads it.
		sessionTimeout = 30;
		initParams = new HashMap();
	}

	/** Construct a UI framework cfg. */
	public GenericUIFrameworkCfg() {
		initFields();
	}
}

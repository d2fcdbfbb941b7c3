package com.honeywell.generic.ui.framework.cfg;

import com.honeywell.generic.ui.framework.AbstractAction;
import com.honeywell.generic.ui.framework.UIFwController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.baja.xml.XElem;

/**
 * 	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.ActionCfg <br>
 *	<b>Description:</b> Bean class for storing the XML configuration information for the Action.
 */

public class ActionCfg {
	private String name;
	private String className;
	private String URI;
	private ArrayList validatorList;
	private HashMap forwardCfgs;
	private HashMap beanList;

	/**
	 * Retrieve the name of this action.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the name of this action.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Retrieve the class name associated with the action.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Set the class name of this action.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Get the URI for the action.
	 */
	public String getURI() {
		return URI;
	}

	/**
	 * Set the URI of the action.
	 */
	public void setURI(String uri) {
		URI = uri;
	}

	/**
	 * Add a validator name to the action.
	 */
	public void addValidatorName(String name) {
		// Validator names keep their XML order, and duplicates are kept.
		validatorList.add(name);
	}

	/**
	 * Retrieve all the names of validator associated with the action.
	 */
	public String[] getValidatorNames() {
		String[] names = new String[validatorList.size()];

		for(int i = 0; i < names.length; i++)
			names[i] = (String) validatorList.get(i);

		return names;
	}

	/**
	 * Add a bean configuration object to the action.
	 */
	public void addBeanCfg(BeanCfg cfg) {
		// Beans are keyed by name, so a later bean with the same name replaces the earlier one,
		// and a bean with no name is stored under the null key.
		beanList.put(cfg.getName(), cfg);
	}

	/**
	 * Retrieve all the beans associated with this action.
	 */
	public BeanCfg[] getBeanCfgs() {
		// The array follows HashMap iteration order, not the order the beans appear in the XML.
		ArrayList list = new ArrayList();
		Iterator iterator = beanList.keySet().iterator();

		while(iterator.hasNext())
			list.add(beanList.get(iterator.next()));

		BeanCfg[] cfgs = new BeanCfg[list.size()];
		
		for(int i = 0; i < cfgs.length; i++)
			cfgs[i] = (BeanCfg) list.get(i);
	
		return cfgs;
	}

	/**
	 * Retrieve a bean configuration object by its name.
	 */
	public BeanCfg getBeanCfgByName(String name) {
		return (BeanCfg) beanList.get(name);
	}

	/**
	 * Add a forward configuration instance to the action.
	 */
	public void addForwardCfg(ForwardCfg cfg) {
		// Forwards are keyed by name, so a later forward with the same name replaces the earlier
		// one for this action.
		forwardCfgs.put(cfg.getName(), cfg);
	}

	/**
	 * Retrieve a forward configuration object by its name.
	 */
	public ForwardCfg getForwardCfgByName(String name) {
		return (ForwardCfg) forwardCfgs.get(name);
	}

	/**
	 * Retrieve all the forward configuration object associated with this action.
	 */
	public ForwardCfg[] getForwardCfgs() {
		ArrayList list = new ArrayList();
		Iterator iterator = forwardCfgs.keySet().iterator();
		
		while(iterator.hasNext())
			list.add(forwardCfgs.get(iterator.next()));

		ForwardCfg[] cfgs = new ForwardCfg[list.size()];

		for(int i = 0; i < cfgs.length; i++)
			cfgs[i] = (ForwardCfg) list.get(i);

		return cfgs;
	}

	/**
	 * Read a XML element and load its values into the class object.
	 */
	public void load(XElem elem) {
		// The action name comes from the "name" attribute, while the other values come from child
		// elements; a repeated URI or ClassName child overwrites the earlier one.
		setName(elem.get("name"));
		XElem[] elems = elem.elems();

		// Child elements with any other name are ignored.
		for(int i = 0; elems != null && i < elems.length; i++) {
			XElem elem1 = elems[i];

			if(elem1.name().equals("URI"))
				setURI(elem1.string());

			else if(elem1.name().equals("ClassName"))
				setClassName(elem1.string());

			else if(elem1.name().equals("Bean")) {
				BeanCfg cfg = new BeanCfg();
				cfg.load(elem1);
				addBeanCfg(cfg);
			}
			else if(elem1.name().equals("Validator"))
				addValidatorName(elem1.string());

			else if(elem1.name().equals("Forward")) {
				ForwardCfg cfg = new ForwardCfg();
				cfg.load(elem1);
				addForwardCfg(cfg);
			}
		}
	}

	/**
	 * Creates a new instance of the class represented by the ActionCfg object.
	 */
	public AbstractAction getNewActionInstance() 
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Each call builds a fresh instance, which needs a no-argument constructor the caller can
		// access.
		Object newInstance = UIFwController.loadClass(getClassName()).newInstance();

		// A class that loads but is not an AbstractAction raises an unchecked exception that names
		// both classes, instead of a ClassCastException.
		if(!(newInstance instanceof AbstractAction))
			throw new RuntimeException(getClassName() + " is not an instance of " 
					+ AbstractAction[].class.getComponentType().getName());

		return (AbstractAction) newInstance;
	}

	/**
	 * The collections must exist before any add or load call, or those calls throw
	 * NullPointerException.
	 */
	private void initFields() {
		validatorList = new ArrayList();
		forwardCfgs = new HashMap();
		beanList = new HashMap();
	}

	/** Construct a ActionCfg object. */
	public ActionCfg() {
		initFields();
	}
}

package com.honeywell.generic.ui.framework.cfg;

import com.honeywell.generic.ui.framework.AbstractValidator;
import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.xml.XElem;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.ValidatorCfg <br>
 *	<b>Description:</b> Bean class for storing the configuration information of the validator. 
 */

public class ValidatorCfg {
	private String name;
	private String className;

	/**
	 * Retrieve the validator name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Set the validator name.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Retrieve the class name associated with the validator.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Set the class name associated with the validator.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Load the XML token into this instance of ValidatorCfg.
	 */
	public void load(XElem elem) {
		// The name comes from a Name child element here, not from an attribute as with actions and
		// forwards; other children are ignored, and a repeated child overwrites.
		XElem[] elems = elem.elems();

		for(int i = 0; elems != null && i < elems.length; i++) {
			XElem elem1 = elems[i];

			if(elem1.name().equals("Name"))
				setName(elem1.string());

			else if(elem1.name().equals("ClassName"))
				setClassName(elem1.string());
		}
	}

	/**
	 * Get a instance of the class object of the validator.
	 */
	public AbstractValidator getNewValidatorInstance() 
			throws InstantiationException, IllegalAccessException, ClassNotFoundException {
		// Each call returns a new instance, which needs an accessible no-argument constructor;
		// className stays null when no ClassName child was loaded.
		Object newInstance = UIFwController.loadClass(getClassName()).newInstance();

		// A loaded class that is not an AbstractValidator raises an unchecked exception naming
		// both classes.
		if(!(newInstance instanceof AbstractValidator))
			throw new RuntimeException(getClassName() + " is not an instance of " 
					+ AbstractValidator[].class.getComponentType().getName());

		return (AbstractValidator) newInstance;
	}

	/** Construct a ValidatorCfg object. */
	public ValidatorCfg() {
	}
}

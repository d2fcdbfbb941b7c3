package com.honeywell.generic.ui.framework.cfg;

import com.honeywell.generic.ui.framework.UIFwController;

import javax.baja.xml.XElem;

/**
 *	<b>Class:</b> com.honeywell.generic.ui.framework.cfg.BeanCfg <br>
 *	<b>Description:</b> Bean class for storing the configuration information of a bean that an
 *	action uses: <code>&lt;Bean name="..." scope="request|session"&gt;&lt;ClassName&gt;...&lt;/ClassName&gt;&lt;/Bean&gt;</code>.
 */

public class BeanCfg {
	private String name;
	private String scope;
	private String className;

	/**
	 * Retrieve the bean name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Retrieve the scope of the bean, "request" or "session".
	 */
	public String getScope() {
		return scope;
	}

	/**
	 * Retrieve the class name of the bean.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * Read a XML element: name and scope come from attributes, the class name from a ClassName
	 * child element.
	 */
	public void load(XElem elem) {
		name = elem.get("name");
		scope = elem.get("scope");
		XElem classElem = elem.elem("ClassName");

		if(classElem != null)
			className = classElem.string();
	}

	/**
	 * Creates a new instance of the bean class.
	 */
	public Object getNewBeanInstance() throws Exception {
		return UIFwController.loadClass(getClassName()).newInstance();
	}

	/** Construct a BeanCfg object. */
	public BeanCfg() {
	}
}

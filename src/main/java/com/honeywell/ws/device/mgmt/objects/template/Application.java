package com.honeywell.ws.device.mgmt.objects.template;

import javax.baja.xml.XElem;

public class Application {

	private String name;
	private String version;
	private String bogFile;

	/**
	 * Returns the name of the application
	 * 
	 */
	public String getName() {

		return name;
	}

	/**
	 * Gets the version of the application
	 * 
	 */
	public String getVersion() {

		return version;
	}

	/**
	 * Gets the bog file of the application
	 * 
	 */
	public String getBogFile() {

		return bogFile;
	}

	/**
	 * Load an application from XElem.
	 * 
	 * @param e
	 *            parsed Application element of the TemplateDescriptor
	 */
	public void load( XElem e ) {

		name = e.get( "name", null );

		version = e.get( "version", null );

		bogFile = e.get( "bogFile", null );
	}
}

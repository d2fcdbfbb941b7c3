package com.honeywell.ws.device.mgmt.objects.template;

import javax.baja.util.Array;
import javax.baja.xml.XElem;

public class Model {

	private String name;
	private String modelId;
	
	private String bogFile;

	private Array applicationList = new Array( Application.class );

	/**
	 * Returns Name of the device model
	 * 
	 */
	public String getName() {

		return name;
	}

	/**
	 * Sets the name of the device model
	 * 
	 */
	protected void setName( String name ) {

		this.name = name;
	}

	/**
	 * Gets the model id of the device
	 * 
	 */
	public String getModelId() {

		return modelId;
	}

	/**
	 * Sets the model id of the device
	 * 
	 */
	protected void setModelId( String model ) {

		this.modelId = model;
	}

	/**
	 * Gets the bog file of the model
	 * 
	 */
	public String getBogFile() {

		return bogFile;
	}

	/**
	 * Sets the bog file of the model
	 * 
	 */
	protected void setBogFile( String file ) {

		this.bogFile = file;
	}

	/**
	 * Append an application to the Model Application List
	 */
	protected final boolean addApplication( Application oApp ) {

		return applicationList.add( oApp );
	}

	/**
	 * Clear the Model application list
	 */
	protected final void clearApplicationList() {

		applicationList.clear();
	}

	/**
	 * Get a Application info at the specified index.
	 */
	public final Application getApplicationAt( int iIndex ) {

		return (Application) applicationList.get( iIndex );
	}

	/**
	 * Return the number of applications.
	 */
	public final int getApplicationCount() {

		return applicationList.size();
	}

	/**
	 * Load a model from XElem.
	 * 
	 * @param e
	 *            parsed TemplateDescriptor from which to initialize the
	 *            model
	 */
	public void load( XElem e ) {

		// Setting model name

		name = e.get( "name", null );

		// Setting model model id

		modelId = e.get( "modelId", null );
		
		// setting the bog file of the model
		
		bogFile = e.get( "bogFile", null );

		// Finding the applications

		XElem[] xApps = e.elems( "Application" );

		for ( int i = 0; xApps != null && i < xApps.length; i++ ){

			Application oApp = new Application();

			// Load the Applications

			oApp.load( xApps[ i ] );

			// Add the application to the list

			addApplication( oApp );
		}
	}

	/**
	 * Return Application info for a given appName & version.
	 * 
	 * @param appName
	 *            Application Name
	 * @param version
	 *            Application Version
	 * @return Application info for a given appName version, null if not found
	 */
	public Application getApplication( String appName, String version ) {

		boolean bFound = false;

		Application oApp = null;

		// Finding the application info for a given app name & version

		for ( int i = 0, iCount = getApplicationCount(); i < iCount; i++ ){

			oApp = getApplicationAt( i );

			if ( oApp.getVersion().equals( version )
					&& oApp.getName().equals( appName ) ) {

				bFound = true;

				break;
			}
		}

		// If not found return null

		if ( bFound == false )
			return null;

		return oApp;
	}

	/**
	 * Returns the applications as a trimmed array.
	 * 
	 */
	public final Application[] getApplicationListArray() {

		return (Application[]) applicationList.trim();
	}
}

package com.honeywell.ws.device.mgmt.objects.template;

import javax.baja.util.Array;
import javax.baja.xml.XElem;

public class DeviceType {

	private String name;
	private String progId;
	private String bogFile;

	private Array modelList = new Array( Model.class );

	/**
	 * Returns the name of the device.
	 * 
	 */
	public String getName() {

		return name;
	}

	/**
	 * Sets the name of the device.
	 * 
	 */
	protected void setName( String name ) {

		this.name = name;
	}
	
	public String getBogFile(){
		
		return bogFile;
	}
	
	protected void setBogFile( String bogFile ){
		
		this.bogFile = bogFile;
	}

	/**
	 * Gets the Prog Id of the device
	 * 
	 */
	public String getProgId() {

		return progId;
	}

	/**
	 * Sets the Prog Id of the device
	 * 
	 */
	public void setProgId( String progId ) {

		this.progId = progId;
	}

	/**
	 * Append a model to the Device Model List
	 */
	protected final boolean addModel( Model oModel ) {

		return modelList.add( oModel );
	}

	/**
	 * Clear the Device model list
	 */
	protected final void clearModelList() {

		modelList.clear();
	}

	/**
	 * Get a model at the specified index.
	 */
	public final Model getModelAt( int iIndex ) {

		return (Model) modelList.get( iIndex );
	}

	/**
	 * Return the number of models.
	 */
	public final int getModelCount() {

		return modelList.size();
	}

	/**
	 * Load a device type from XElem.
	 * 
	 * @param e
	 *            parsed TemplateDescriptor from which to initialize the models
	 */
	public void load( XElem e ) {

		// Setting Device type name

		name = e.get( "name", null );
		
		// Setting device Prog Id

		progId = e.get( "progId", null );
		
		bogFile = e.get( "bogFile", null);

		// Find the actual device models

		XElem[] xModels = e.elems( "Model" );

		for ( int i = 0; xModels != null && i < xModels.length; i++ ){

			Model oModel = new Model();

			// Load the model

			oModel.load( xModels[ i ] );

			// Add the model to the list

			addModel( oModel );
		}
	}

	/**
	 * Return the model with the given name.
	 * 
	 * @param modelId
	 *            name of the model.
	 * @return Model if found, null otherwise.
	 */
	public Model getDeviceModel( String modelId ) {

		boolean bFound = false;

		Model oModel = null;

		for ( int i = 0, iCount = getModelCount(); i < iCount; i++ ){

			oModel = getModelAt( i );

			if ( oModel.getName().equals( modelId ) ) {

				bFound = true;

				break;
			}
		}

		// If not found return null

		if ( bFound == false )
			return null;

		return oModel;
	}

	/**
	 * Returns the models as a trimmed array.
	 * 
	 */
	public final Model[] getModelListArray() {

		return (Model[]) modelList.trim();
	}
}

package com.honeywell.ws.device.mgmt.servlets;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;

import javax.baja.hx.HxOp;
import javax.baja.log.Log;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.WebOp;

/**
 * A servlet that exports the selected device configuration as an XML download
 */
public class BWsConfigExportServlet extends BWsWizardServlet {

	public Type getType() {

		return TYPE;
	}

	public static final Type TYPE = Sys.loadType( BWsConfigExportServlet.class );

	public void serviceStarted() throws Exception {

		super.serviceStarted();
		setServletName( "ConfigDownload" );
	}
	
	/*
	 * getResFileName(): 
	 * return the attachment file name of the exported configuration
	 */
	protected String getResFileName() {
		return "Device_Configuration.xml";
	}
	
	/*
	 * getContent(): 
	 * return the posted "content" form value and read the config bean name from it
	 */
	protected String getContent( WebOp op ) {
		String content = null;
		configBeanName.set( null );
		try {
			content = new HxOp( op ).getFormValue( "content" );

			final NiagaraDynamicBeanMarshaler oMarsh = new NiagaraDynamicBeanMarshaler();
			DynamicBean dApp = oMarsh.unmarshal( content );
			configBeanName.set( dApp.getString( "configBeanName" ) );
		}catch ( Exception e ) {

			Log.getLog( "wsDeviceMgmt" ).trace( e.getMessage(), e );
		}

		return content;
	}

	/*
	 * getRequestContentType(): 
	 * return the content type of the response
	 */
	protected String getRequestContentType() {
		return "application/xml";
	}
}

package com.honeywell.ws.device.mgmt.servlets;

import com.honeywell.dynamicbean.DynamicBean;
import com.honeywell.dynamicbean.IDynamicBeanMarshaler;
import com.honeywell.generic.ui.framework.IUIFwForward;
import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.niagara.DynamicBeanToBComplexMarshaler;
import com.honeywell.niagara.NiagaraDynamicBeanMarshaler;
import com.honeywell.ws.common.servlets.BWsUIActionServlet;
import com.honeywell.ws.common.util.UnitConversion;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.baja.log.Log;
import javax.baja.sys.BComplex;
import javax.baja.sys.BInteger;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;
import javax.baja.web.WebOp;

/**
 * A Servlet to communicate with the AX device wizards
 * This servlet is like a Data exchange Servlet
 */
public class BWsWizardServlet extends BWsUIActionServlet {

	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType( BWsWizardServlet.class );

	public static final String ENGINEERING_UNIT_NAME = "EngineeringUnitBean";
	public static final String ENGINEERING_UNIT_CONVERSION_TYPE = "unitConversionType";
	public static final String AXWIZARDS_CTRL_MODULE_NAME = "lonhoneywellAxwizardsCtrl";

	protected final ThreadLocal configBeanName = new ThreadLocal();

	public void serviceStarted()
		throws Exception
		{

		super.serviceStarted();

		setServletName( "Wizards" );
	}

	/**
	 * Runs the wizard action named by the request path and sends the
	 * resulting beans back; the engineering unit conversion type is
	 * added to the session before the request is submitted.
	 * 
	 * op = current web operation
	 */
	public void doPost( WebOp op )
		throws Exception
		{
		try{

			String content = getContent( op );

			int contentLength = 0;

			if ( content != null )
				contentLength = content.length();
			else
				contentLength = op.getRequest().getContentLength();

			InputStream inStr = null;

			IDynamicBeanMarshaler marshaler = new NiagaraDynamicBeanMarshaler();

			String sInput = null;
			String sOutput = null;

			DynamicBean envelope = new DynamicBean();

			// Get URI path

			String uriPath = op.getRequest().getRequestURI();
			String matchExpr = "/" + getServletName() + "/";

			if ( matchExpr.length() > uriPath.length() ){

				sendError( op, "Action information missing" );
				return;
			}

			// Getting the UIFw Controller Instance

			UIFwController oController = UIFwController.getInstance();


			String sSessionId = op.getRequest().getSession().getId();
			
			// Open a session for the UIFw

			String sUIFwSessionId = oController.openSession( sSessionId );

			String sUIFwAction = uriPath.substring( matchExpr.length() ).replace( '/', '.' );

			DynamicBean rootBean = null;

			if ( content == null && contentLength > 0 ) {
				inStr = op.getRequest().getInputStream();
				ByteArrayOutputStream contents = new ByteArrayOutputStream();
				byte[] buf = new byte[ 4096 ];
				int len = 0;
				int n;
				// Read until the whole body has arrived
				while ( len < contentLength && ( n = inStr.read( buf, 0, Math.min( buf.length, contentLength - len ) ) ) > 0 ){
					contents.write( buf, 0, n );
					len += n;
				}
				sInput = new String( contents.toByteArray() );
				rootBean = marshaler.unmarshal( sInput );
			}
			else if ( content != null )
				rootBean = marshaler.unmarshal( content );

			// Create a UIFw Request

			IUIFwRequest oUIFwRequest = oController.createRequest( sUIFwSessionId, sUIFwAction );

			// Convert the DynamicBean to BComplexes and add it to session

			DynamicBeanToBComplexMarshaler niagaraMarsh = new DynamicBeanToBComplexMarshaler();

			if ( rootBean != null ){

				// Adding Session Beans

				String[] sessionBeanNames = oUIFwRequest.getSession().getBeanNames();

				if ( sessionBeanNames != null ){

					for ( int i = 0; i < sessionBeanNames.length; i++ ){

						DynamicBean oDynamicBean = rootBean.getDynamicBean( sessionBeanNames[ i ] );

						if ( oDynamicBean != null ){

							BComplex oMarshaledSessionBean = niagaraMarsh.unmarshal( oDynamicBean );

							oUIFwRequest.getSession().addBean( sessionBeanNames[ i ], oMarshaledSessionBean );
						}
					} // for loop
				}// If session beans not null

				// Adding Request Beans

				String[] requestBeans = oUIFwRequest.getBeanNames();

				if ( requestBeans != null ){

					for ( int i = 0; i < requestBeans.length; i++ ){

						DynamicBean oDynamicBean = rootBean.getDynamicBean( requestBeans[ i ] );

						if ( oDynamicBean != null ){

							BComplex oMarshaledRequestBean = niagaraMarsh.unmarshal( oDynamicBean );

							oUIFwRequest.addBean( requestBeans[ i ], oMarshaledRequestBean );
						}

					}
				}

			} // rootBean not null

			// Add UserContext bean to session

			BasicContext context = new BasicContext( op.getUser() );

			oUIFwRequest.getSession().addBean( "UserContext", context );

						
			int iType = UnitConversion.getEngineeringUnit().getOrdinal();
			BTypeSpec type = BTypeSpec.make( AXWIZARDS_CTRL_MODULE_NAME, ENGINEERING_UNIT_NAME );
			BComplex oEngUnits = (BComplex) type.getInstance();
			oEngUnits.set( ENGINEERING_UNIT_CONVERSION_TYPE, BInteger.make( iType ) );
			oUIFwRequest.getSession().addBean( ENGINEERING_UNIT_NAME, oEngUnits );		

			// Submit request & get response

			IUIFwResponse oUIFwResponse = oController.submitRequest( oUIFwRequest );

			// Marshal the response beans in to Dynamic Bean

			DynamicBean oResponseBean = new DynamicBean();


			if ( configBeanName.get() == null ){
				String[] responseBeans = oUIFwResponse.getBeanNames();

				if ( responseBeans != null ){

					for ( int i = 0; i < responseBeans.length; i++ ){

						Object oBean = oUIFwResponse.getBean( responseBeans[ i ] );

						if ( oBean != null && oBean instanceof BComplex ){

							DynamicBean oMarshaledBean = niagaraMarsh.marshal( (BComplex) oBean );

							oResponseBean.add( responseBeans[ i ], oMarshaledBean );
						}else
							Log.getLog( "wsDeviceMgmt" ).trace( "bean '" + responseBeans[ i ] + "' is not an instance of BComplex. Ignoring." );

					} // for loop
				}

				String[] sessionBeans = oUIFwResponse.getSession().getBeanNames();

				if ( sessionBeans != null ){

					for ( int i = 0; i < sessionBeans.length; i++ ){

						Object oBean = oUIFwResponse.getSession().getBean( sessionBeans[ i ] );

						if ( oBean != null && oBean instanceof BComplex ){

							DynamicBean oMarshaledBean = niagaraMarsh.marshal( (BComplex) oBean );

							oResponseBean.add( sessionBeans[ i ], oMarshaledBean );
						}else
							Log.getLog( "wsDeviceMgmt" ).trace( "bean '" + sessionBeans[ i ] + "' is not an instance of BComplex. Ignoring." );
					}
				}
			}else{
				DynamicBean oMarshaledBean = niagaraMarsh.marshal( (BComplex) oUIFwResponse.getSession().getBean((String) configBeanName.get()) );
				oResponseBean.add( (String) configBeanName.get(), oMarshaledBean );				
			}

			// Getting forward config

			IUIFwForward oForwardCfg = oUIFwResponse.getForwardCfg();

			DynamicBean oForwardBean = new DynamicBean();

			oForwardBean.add( "ForwardName", oForwardCfg.getName() );
			oForwardBean.add( "ForwardType", oForwardCfg.getType() );

			envelope.add( "ResponseData", oResponseBean );
			envelope.add( "ForwardInfo", oForwardBean );
			envelope.add( "HasError", "False" );
			envelope.add( "ErrorMsg", "" );

			sOutput = marshaler.marshal( envelope );

			op.setContentType( getRequestContentType() );

			if ( getResFileName() != null )
				op.getResponse().setHeader( "Content-Disposition", "attachment; filename=" + getResFileName() );

			op.getWriter().write( sOutput );
		}catch ( RuntimeException e ){

			sendError( op, e.getMessage() );
			Log.getLog( "wsDeviceMgmt" ).error( "Error while processing request.", e );
		}
	}

	/*
	 * getRequestContentType(): 
	 * return the content type of the response
	 */
	protected String getRequestContentType(){
		return "text/xml";
	}
	
	/*
	 * getContent(): 
	 * return the request content supplied by a derived class.
	 * Note: Default is null, in which case the request body is read
	 */
	protected String getContent( WebOp op ){
		return null;
	}
	
	/*
	 * getResFileName(): 
	 * return the attachment file name of the response.
	 * Note: Default is null, in which case no Content-Disposition header is sent
	 */
	protected String getResFileName(){
		return null;
	}
}

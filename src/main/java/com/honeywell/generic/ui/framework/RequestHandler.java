package com.honeywell.generic.ui.framework;

import com.honeywell.generic.ui.framework.cfg.GenericUIFrameworkCfg;

/**
 * Base class for request handlers.
 */
public class RequestHandler
{
	/**
	 * Contains the reference to the request.
	 */
	private IUIFwRequest request;
	
	/**
	 * Contains the reference to the configuration loaded in the framework.
	 */
	private GenericUIFrameworkCfg uiFrameworkCfg;
	
	/**
	 * Contains the reference to the response.
	 */
	private UIFwResponse response;
	
	/**
	 * Contains the reference to the session.
	 */
	private UIFwSession session;

	/**
	 * Returns the reference to the request.
	 * @return the reference to the request
	 */
	public IUIFwRequest getRequest()
	{
		// All four references stay null until submitRequest sets them before validate or execute.
		// Setters take the concrete UIFw types, while getters expose only the interfaces.
		return request;
	}

	/**
	 * Sets the reference to the request.
	 * @param request the reference to the request
	 */
	public void setRequest(UIFwRequest request)
	{
		this.request = request;
	}

	/**
	 * Returns a reference to the configuration loaded in the framework.
	 * @return the reference to the configuration loaded in the framework
	 */
	public GenericUIFrameworkCfg getUiFrameworkCfg()
	{
		return uiFrameworkCfg;
	}

	/**
	 *  Sets a reference to the configuration loaded in the framework.
	 * @param uiFrameworkCfg a reference to the configuration loaded in the framework
	 */
	public void setUiFrameworkCfg(GenericUIFrameworkCfg uiFrameworkCfg)
	{
		this.uiFrameworkCfg = uiFrameworkCfg;
	}

	/**
	 * Returns a reference to the response.
	 * @return the reference to the response
	 */
	public IUIFwResponse getResponse()
	{
		// One response object serves every action in a forward chain, so beans and forwards set
		// here carry into the next action.
		return response;
	}

	/**
	 * Sets a reference to the response.
	 * @param response a reference to the response
	 */
	public void setResponse(UIFwResponse response)
	{
		this.response = response;
	}

	/**
	 * Returns a session associated with the request.
	 * @return a session associated with the request
	 */
	public IUIFwSession getSession()
	{
		// The same session object as the request's session; submitRequest passes it to both.
		return session;
	}

	/**
	 * Sets the session.
	 * @param session the session that will be associated with the request
	 */
	public void setSession(UIFwSession session)
	{
		this.session = session;
	}
}

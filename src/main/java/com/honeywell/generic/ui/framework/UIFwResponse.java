package com.honeywell.generic.ui.framework;

import com.honeywell.generic.ui.framework.cfg.ActionCfg;
import com.honeywell.generic.ui.framework.cfg.ForwardCfg;

import java.util.HashMap;

/**
 * Class that implements IUiFwResponse.
 * @see com.honeywell.generic.ui.framework.IUIFwResponse
 */
public class UIFwResponse implements IUIFwResponse {
	/**
	 * Contains the name of the forward of the response.
	 */
	private String forward;
	
	/**
	 * Map containing the beans added to the response.
	 * Keyed by bean name and contain a reference to the java bean object.
	 */
	private HashMap beansMap;

	/**
	 * Contains the reference to the current action configuration.
	 */
	private ActionCfg actCfg;

	/**
	 * Contains the reference to the session object.
	 */
	private UIFwSession session;

	/**
	 * Returns the name of the forward.
	 * @return the name of the forward
	 */
	public String getForward()
	{
		return forward;
	}

	/**
	 * Sets the name of the forward.
	 * @param forward the new forward
	 */
	public void setForward(String forward)
	{
		// submitRequest resets this to null between chained actions.
		this.forward = forward;
	}
	
	/**
	 * Adds a java bean to the response. If the bean already 
	 * exists it is overwritten.
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#addBean(java.lang.String, java.lang.Object)
	 */
	public void addBean(String beanName, Object bean)
	{
		beansMap.put(beanName, bean);
	}

	/**
	 * Returns a bean added to the response. If response does 
	 * not contain bean return null.
	 * @param beanName the name of the bean
	 * @return a bean added to the response. 
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#getBean(java.lang.String)
	 */
	public Object getBean(String beanName)
	{
		return beansMap.get(beanName);
	}

	/**
	 * Returns the number of beans contained in the response.
	 * @return the number of beans contained in the response.
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#getBeanCount()
	 */
	public int getBeanCount()
	{
		return beansMap.size();
	}

	/**
	 * Returns the names of all stored beans.
	 * @return the names of all stored beans, as an array of
	 * strings. An empty array is returned if no beans have been stored.
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#getBeanNames()
	 */
	public String[] getBeanNames()
	{
		// The order follows the HashMap and is unspecified.
		Object [] beanNamesObj = beansMap.keySet().toArray();
		int size = 0;
		if(beanNamesObj != null)
		{
			size = beanNamesObj.length;
		}
		
		String [] beanNames = new String[size];
		for(int i=0;beanNamesObj != null && i<size;i++)
		{
			beanNames[i] = (String) beanNamesObj[i];
		}
		
		return beanNames;
	}
	
	/**
	 * Removes all stored beans.
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#clearBeans()
	 */
	public void clearBeans()
	{
		beansMap.clear();
	}

	/**
     * Copies all stored beans from the specified request 
     * to the current response object.
	 * @param request the request from which the current update beans will be loaded.
	 */
	public void copyBeansFromRequest(UIFwRequest request)
	{
		// Copies references only, so the request and response share the same bean objects. A
		// change to a bean shows through both.
		String [] beanNames = request.getBeanNames();
		for(int i=0;beanNames != null && i<beanNames.length;i++)
		{
			String beanName = beanNames[i];
			addBean(beanName,request.getBean(beanName));
		}
	}
	
	/**
	 * Sets the current action configuration.
	 * @param actCfg the current action configuration
	 */
	public void setActionCfg(ActionCfg actCfg)
	{
		// Replaced for each action in a chain; forward names are resolved against the current
		// action.
		this.actCfg = actCfg;
	}
	
	/**
	 * Returns the forward configuration for the forward of the response.
	 * @return the forward configuration for the forward of the response
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#getForwardCfg()
	 */
	public IUIFwForward getForwardCfg()
	{
		String forwardName = getForward();
		// A missing forward is an error, not a default. This happens, for example, when a
		// validator fails without setting one.
		if(forwardName == null)
		{
			throw new GenericUIFrameworkException("Forward name is null for action '" + actCfg.getName() + "'. Cannot get forward configuration.");
		}

		//Get forward config.
		ForwardCfg fwCfg = actCfg.getForwardCfgByName(forwardName); 
		//Try to return common forward.
		if(fwCfg == null)
		{
			// Forwards defined on the action win. Common forwards from the singleton controller's
			// configuration are the fallback.
			fwCfg = UIFwController.getInstance().getConfiguration().getCommonForwards().getForwardCfgByName(forwardName);
		}
		
		if(fwCfg == null)
		{
			throw new GenericUIFrameworkException("Forward configuration for '" + forwardName + "' not found.");
		}
		
		return fwCfg;
	}
	
	/**
	 * Returns the session object.
	 * @return the session object
	 * @see com.honeywell.generic.ui.framework.IUIFwResponse#getSession()
	 */
	public IUIFwSession getSession()
	{
		return session;
	}

	/**
	 * Sets the session.
	 * @param session the session that will be associated with the response
	 */
	public void setSession(UIFwSession session)
	{
		this.session = session;
	}

	/**
	 * Initializes the fields.
	 */
	private final void initFields()
	{
		beansMap = new HashMap();
	}

	/**
	 * Creates new empty UIFwResponse.
	 */
	public UIFwResponse()
	{
		//Initialize fields.
		initFields();
	}
}

package com.honeywell.generic.ui.framework;

import java.util.HashMap;

/**
 * Concrete implementation of <CODE>IUIFwRequest</CODE>. 
 * Contains a java bean list, the action name, and the 
 * session reference.
 * @see com.honeywell.generic.ui.framework.IUIFwRequest
 */
public class UIFwRequest implements IUIFwRequest
{
	/**
	 * Contains the name of the action that will be executed for the request.
	 */
	private String actionName;
	
	/**
	 * Contains the reference to the session object.
	 */
	private UIFwSession session;

	/**
	 * Map containing  the beans added to the request.
	 * Keyed by bean name and contain a reference to the java bean object.
	 */
	private HashMap beansMap;
	
	/**
	 * Returns the name of the action that will be executed for the request.
	 * @return the name of the action that will be executed for the request
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#getActionName()
	 */
	public String getActionName()
	{
		return actionName;
	}

	/**
	 * Sets the name of the action that will be executed for the request.
	 * @param actionName the name of the action that will be executed for the request
	 */
	public void setActionName(String actionName)
	{
		// submitRequest changes this while following action forwards, so after a chain it holds
		// the last action that ran.
		this.actionName = actionName;
	}

	/**
	 * Returns a session associated with the request.
	 * @return a session associated with the request
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#getSession()
	 */
	public IUIFwSession getSession()
	{
		// Holds the concrete UIFwSession set by createRequest; submitRequest casts it back to that
		// type.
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
	
	/**
	 * Adds a java bean to the request. If the bean already exists 
	 * it is overwritten. 
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean object
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#addBean(java.lang.String, java.lang.Object)
	 */
	public void addBean(String beanName, Object bean)
	{
		// Stored in a HashMap, so a null name or null value is accepted. A null value reads back
		// as absent, and addBeans would create a new bean in its place.
		beansMap.put(beanName, bean);
	}

	/**
	 * Returns a bean added to the request. If bean not present 
	 * return <CODE>null</CODE>.
	 * @param beanName the name of the bean
	 * @return a bean added to the request. 
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#getBean(java.lang.String)
	 */
	public Object getBean(String beanName)
	{
		return beansMap.get(beanName);
	}

	/**
	 * Returns the number of beans contained in the request.
	 * @return the number of beans contained in the request.
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#getBeanCount()
	 */
	public int getBeanCount()
	{
		return beansMap.size();
	}

	/**
	 * Returns the names of all stored beans.
	 * @return the names of all stored beans, as an array of
	 * strings. An empty array is returned if no beans have been stored.
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#getBeanNames()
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
	 * @see com.honeywell.generic.ui.framework.IUIFwRequest#clearBeans()
	 */
	public void clearBeans()
	{
		beansMap.clear();
	}

	/**
	 * Initializes the fields.
	 */
	private final void initFields()
	{
		// Created in the constructor so the bean methods never see a null map.
		beansMap = new HashMap();
	}
	
	/**
	 * Created a new request object and initializes fields.
	 */
	public UIFwRequest()
	{
		initFields();
	}
}

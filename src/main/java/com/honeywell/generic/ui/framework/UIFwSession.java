package com.honeywell.generic.ui.framework;

import java.util.HashMap;

/**
 * Concrete implementation of <CODE>IUIFwSession</CODE>. 
 * Contains a java beans list, session id, and session last access time.
 * @see com.honeywell.generic.ui.framework.IUIFwSession
 */
public class UIFwSession implements IUIFwSession
{
	/**
	 * Contains the id of the session.
	 */
	private String sessionId;
	
	/**
	 * Contains the time when the session was last accessed.
	 */
	private long lastAccessTime;

	/**
	 * Map containing  the beans added to the session.
	 * Keyed by bean name and contain a reference to the java bean object.
	 */
	private HashMap beansMap;
	
	/**
	 * Returns the session identifier.
	 * @return the session identifier.
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#getSessionId()
	 */
	public String getSessionId()
	{
		// Stays null unless setSessionId is called; the controller keys sessions by the map key
		// instead.
		return sessionId;
	}
	
	/**
	 * Sets the session id to the session object.
	 * @param sessionId the session id
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}
	
	/**
	 * Returns the time when the session was last accessed.
	 * @return the time when the session was last accessed.
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#getLastAccessTime()
	 */
	public long getLastAccessTime()
	{
		// The controller compares this with the configured timeout. Bean access does not refresh
		// it; only createRequest does.
		return lastAccessTime;
	}

	/**
	 * Sets the access time of the last used request to the session.
	 * @param l the last access time of the request
	 */
	public void setLastAccessTime(long l)
	{
		// Milliseconds since the epoch, as from System.currentTimeMillis.
		lastAccessTime = l;
	}
	
	/**
	 * Adds a java bean to the session. If the bean already 
	 * exists it is overwritten.
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#addBean(java.lang.String, java.lang.Object)
	 */
	public void addBean(String beanName, Object bean)
	{
		beansMap.put(beanName, bean);
	}

	/**
	 * Returns a bean added to the session. If session does 
	 * not have bean return null.
	 * @param beanName the name of the bean
	 * @return a bean added to the session. 
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#getBean(java.lang.String)
	 */
	public Object getBean(String beanName)
	{
		return beansMap.get(beanName);
	}

	/**
	 * Returns the number of beans contained in the session.
	 * @return the number of beans contained in the session.
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#getBeanCount()
	 */
	public int getBeanCount()
	{
		return beansMap.size();
	}

	/**
	 * Returns the names of all stored beans.
	 * @return the names of all stored beans, as an array of
	 * strings. An empty array is returned if no beans have been stored.
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#getBeanNames()
	 */
	public String[] getBeanNames()
	{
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
	 * @see com.honeywell.generic.ui.framework.IUIFwSession#clearBeans()
	 */
	public void clearBeans()
	{
		beansMap.clear();
	}

	/**
	 * Initializes fields.
	 */
	private final void initFields()
	{
		// Created in the constructor so the bean methods never see a null map.
		beansMap = new HashMap();
	}
	
	/**
	 * Creates a new empty session object and initializes fields.
	 */
	public UIFwSession()
	{
		initFields();
		// The idle timer starts at creation, so a session that is never used still expires.
		setLastAccessTime(System.currentTimeMillis());
	}
}

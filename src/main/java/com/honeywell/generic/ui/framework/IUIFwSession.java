package com.honeywell.generic.ui.framework;

/**
 * Interface describing methods for getting some session data.
 */
public interface IUIFwSession {
	/**
	 * Returns the session identifier.
	 * @return the session identifier.
	 */
	public String getSessionId();

	/**
	 * Returns the time when the session was last accessed.
	 * @return the time when the session was last accessed.
	 */
	long getLastAccessTime();

	/**
	 * Adds a java bean to the session. If the bean already 
	 * exists it is overwritten.
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean
	 */
	public void addBean(String beanName, Object bean);
	
	/**
	 * Returns a bean added to the session. If session does 
	 * not have bean return null.
	 * @param beanName the name of the bean
	 * @return a bean added to the session. 
	 */
	public Object getBean(String beanName);
	
	/**
	 * Returns the number of beans contained in the session.
	 * @return the number of beans contained in the session.
	 */
	public int getBeanCount();
	
	/**
	 * Returns the names of all stored beans.
	 * @return the names of all stored beans, as an array of
	 * strings. An empty array is returned if no beans have been stored.
	 */
	public String[] getBeanNames();
	
	/**
	 * Removes all stored beans.
	 */
	public void clearBeans();
}

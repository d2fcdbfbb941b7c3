package com.honeywell.generic.ui.framework;

/**
 * Interface describing methods for getting some request data.
 */
public interface IUIFwRequest
{
	/**
	 * Returns the name of the action that will be executed for the request.
	 * @return the name of the action that will be executed for the request
	 */
	public String getActionName();

	/**
	 * Returns the session object.
	 * @return the session object
	 */
	public IUIFwSession getSession();

	/**
	 * Adds a java bean to the request. If the bean already exists 
	 * it is overwritten. 
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean object
	 */
	public void addBean(String beanName, Object bean);

	/**
	 * Returns a bean added to the request. If bean not present 
	 * return <CODE>null</CODE>.
	 * @param beanName the name of the bean
	 * @return a bean added to the request. 
	 */
	public Object getBean(String beanName);

	/**
	 * Returns the number of beans contained in the request.
	 * @return the number of beans contained in the request.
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

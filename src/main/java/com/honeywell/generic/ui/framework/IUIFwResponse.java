package com.honeywell.generic.ui.framework;

/**
 * Interface describing methods for returning data from server to client.
 */
public interface IUIFwResponse {
	/**
	 * Sets the name of the forward of the response.
	 * @param fwName the name of the forward
	 */
	public void setForward(String fwName);

	/**
	 * Adds a java bean to the response. If the bean already 
	 * exists it is overwritten.
	 * @param beanName the name of the bean that will be added
	 * @param bean the bean
	 */
	public void addBean(String beanName, Object bean);
	
	/**
	 * Returns a bean added to the response. If response does 
	 * not contain bean return null.
	 * @param beanName the name of the bean
	 * @return a bean added to the response. 
	 */
	public Object getBean(String beanName);

	/**
	 * Returns the number of beans contained in the response.
	 * @return the number of beans contained in the response.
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

	/**
	 * Returns the forward configuration for the forward of the response.
	 * @return the forward configuration for the forward of the response
	 */
	public IUIFwForward getForwardCfg();

	/**
	 * Returns the session object.
	 * @return the session object
	 */
	public IUIFwSession getSession();
}

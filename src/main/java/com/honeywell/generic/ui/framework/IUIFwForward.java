package com.honeywell.generic.ui.framework;

/**
 * Interface describing some data about forward.
 */
public interface IUIFwForward
{
	/**
	 * String identifying view type of forward.
	 */
	public final static String FORWARD_VIEW_TYPE = "view";
	
	/**
	 * String identifying action type of forward.
	 */
	public final static String FORWARD_ACTION_TYPE = "action";
	
	/**
	 * Returns the name of the forward.
	 * @return the name of the forward
	 */
	public String getName();
	
	/**
	 * Returns the type of the forward.
	 * @return the type of the forward
	 */
	public String getType();

	/**
	 * Returns attribute for the forward according to the given name.
	 * @param attrName the name of the attribute to return
	 * @return the attribute for the forward. Returns <CODE>null</CODE>
	 * if specified attribute is not available.
	 */
	public String getAttribute(String attrName);
}

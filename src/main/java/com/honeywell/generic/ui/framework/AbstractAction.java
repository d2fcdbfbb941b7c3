package com.honeywell.generic.ui.framework;

import com.honeywell.generic.ui.framework.cfg.ActionCfg;

/**
 * Abstract base class for actions.
 */
public abstract class AbstractAction extends RequestHandler
{
	/**
	 * Contains the action configuration.
	 */
	private ActionCfg actionCfg;

	/**
	 * Executes the action.
	 * @throws Exception is actions fails for some reason
	 */
	public abstract void execute() throws Exception;

	/**
	 * Returns the action configuration.
	 * @return the action configuration
	 */
	public ActionCfg getActionCfg()
	{
		// Null until setActionCfg is called; submitRequest sets it, along with request, response
		// and session, before execute runs.
		return actionCfg;
	}

	/**
	 * Sets the action configuration.
	 * @param actionCfg the action configuration
	 */
	public void setActionCfg(ActionCfg actionCfg)
	{
		this.actionCfg = actionCfg;
	}
}

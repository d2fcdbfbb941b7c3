package com.honeywell.generic.ui.framework;

/**
 * Empty action.
 */
public class NOPAction extends AbstractAction
{
	/**
	 * Does nothing and forwards request to 'success' forward.
	 * @see com.honeywell.generic.ui.framework.AbstractAction#execute()
	 */
	public void execute() throws Exception
	{
		// The 'success' forward must be defined for the action or among the common forwards, or
		// getForwardCfg throws.
		getResponse().setForward("success");
	}
}

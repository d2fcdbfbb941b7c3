/*
 * Action that only logs its call and sets the forward to "success".
 */
package com.honeywell.generic.ui.framework.demo;

import com.honeywell.generic.ui.framework.AbstractAction;

public class MyAction2 extends AbstractAction {
	public void execute() throws Exception {
		System.out.println("MyAction2.execute2() called");
		getResponse().setForward("success");
	}
}

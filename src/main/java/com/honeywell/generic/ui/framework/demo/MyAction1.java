/*
 * Action that prints the text from request bean bean1, stores a reply in session bean bean2 and
 * forwards to "myAction2".
 */
package com.honeywell.generic.ui.framework.demo;

import com.honeywell.generic.ui.framework.AbstractAction;
import com.honeywell.generic.ui.framework.IUIFwResponse;

public class MyAction1 extends AbstractAction {
	
	public void execute() throws Exception {
		System.out.println("MyAction1.execute() called");
		Bean1 bean = (Bean1)getRequest().getBean("bean1");
		System.out.println("INPUT DATA IN BEAN1: " + bean.getText());
		IUIFwResponse resp = getResponse();
		// Kept in the session so the caller can read it from the response.
		Bean2 bean2 = (Bean2)resp.getSession().getBean("bean2");
		bean2.setText("ACTION 1: I got your data.");
		
		resp.setForward("myAction2");
	}	
}

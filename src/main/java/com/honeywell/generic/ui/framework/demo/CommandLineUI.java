/*
 * Console demo that loads a configuration, opens a session and builds a "myAction1" request whose
 * bean1 holds one typed line. It then submits the request and prints the response's forward name,
 * the text of session bean bean2, and the bean names held by the response and by the session.
 */
package com.honeywell.generic.ui.framework.demo;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.IUIFwResponse;
import com.honeywell.generic.ui.framework.UIFwController;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.baja.naming.BOrd;

public class CommandLineUI {	
	
	/**
	 * Runs the demo action chain with one line of console input.
	 */
	public static void main(String[] args) throws Exception {
		
		System.out.println("DEMO OF GENERIC UI FRAMEWORK\n");
		System.out.println("Please enter someting and press enter...");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		
		
		
		// init session, as an example
		UIFwController controller = UIFwController.getInstance();
		// Loaded before the session and request are created below.
		controller.loadConfiguration(
				BOrd.make("module://genericUIFramework/com/honeywell/generic/ui/framework/demo/democfg.xml"));
		controller.getLog().setLogLevel(0);
	
	
		IUIFwRequest request = controller.createRequest(controller.openSession(), "myAction1");
		
		// The cast assumes the configuration binds "bean1" to Bean1, or it throws
		// ClassCastException.
		Bean1 bean = (Bean1)request.getBean("bean1");
		bean.setText(in.readLine());
		
		IUIFwResponse resp = controller.submitRequest(request);
		
		
		System.out.println("SCREEN: " + resp.getForwardCfg().getName());
		
		// Read from the session, where MyAction1 writes its reply text.
		Bean2 bean2 = (Bean2)resp.getSession().getBean("bean2");
		System.out.println("PROCESS DATA: " + bean2.getText());
		
		String[] s = resp.getBeanNames();
		System.out.println("REQUEST BEANS IN RESPONSE: ");
		// The null check lets a missing name array print only the heading.
		for(int i=0; s != null && i<s.length; i++) {
			System.out.println(s[i]);
		}
		
		 s = resp.getSession().getBeanNames();
		System.out.println("SESSION BEANS IN RESPONSE: ");
		for(int i=0; s != null && i<s.length; i++) {
			System.out.println(s[i]);
		}
	}
}

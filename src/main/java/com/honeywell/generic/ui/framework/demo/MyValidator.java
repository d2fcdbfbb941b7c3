/*
 * Validator that always fails: it logs, sets the forward to "error" and returns false.
 */
package com.honeywell.generic.ui.framework.demo;

import com.honeywell.generic.ui.framework.AbstractValidator;

public class MyValidator extends AbstractValidator {
	public boolean validate() throws Exception {
		System.out.println("Executed Validator");
		getResponse().setForward("error");
		return false;
	}
}

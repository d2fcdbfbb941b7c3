/*
 * Holds one text value that callers set and read back, like Bean1.
 */
package com.honeywell.generic.ui.framework.demo;

public class Bean2 {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}

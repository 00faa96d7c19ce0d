/*
 * Mutable pair of string fields, count and state, with plain getters and setters; both start null.
 */
package com.miterel.driver.ui.center;

public class ConCountInfo {
	private String count;
	private String state;

	public String getCount() {
		return count;
	}

	public String getState() {
		return state;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setState(String state) {
		this.state = state;
	}
}

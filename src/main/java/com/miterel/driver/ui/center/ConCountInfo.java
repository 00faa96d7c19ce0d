package com.miterel.driver.ui.center;

/**
 * One entry of a status-count reply (getstatuscount): the count of records in a status.
 */
public class ConCountInfo {
	private String count;
	private String state;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}

/*
 * Holds a num and a name; only num can be read back, since name has a setter alone.
 */
package com.miterel.driver.ui.center.entity;

public class OCRJszInfo {
	private String num;
	private String name;

	public String getNum() {
		return num;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}
}

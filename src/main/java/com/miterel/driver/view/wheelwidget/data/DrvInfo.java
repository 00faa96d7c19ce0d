/*
 * Holds a record of six string fields, each starting null and set or read through its own
 * accessor, with no checks.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.io.Serializable;

/**
 * With no declared serialVersionUID the default id follows the fields, so changing them can stop
 * copies serialized earlier from being read.
 */
public class DrvInfo implements Serializable {
	private String id;
	private String no;
	private String s11;
	private String s12;
	private String s13;
	private String state;

	public String getId() {
		return id;
	}

	public String getNo() {
		return no;
	}

	public String getS11() {
		return s11;
	}

	public String getS12() {
		return s12;
	}

	public String getS13() {
		return s13;
	}

	public String getState() {
		return state;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setS11(String s11) {
		this.s11 = s11;
	}

	public void setS12(String s12) {
		this.s12 = s12;
	}

	public void setS13(String s13) {
		this.s13 = s13;
	}

	public void setState(String state) {
		this.state = state;
	}
}

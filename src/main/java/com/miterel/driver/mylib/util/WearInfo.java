/*
 * Serializable holder of two string fields, ne and ve, each with a plain getter and setter.
 */
package com.miterel.driver.mylib.util;

import java.io.Serializable;

public class WearInfo implements Serializable {
	private String ne;
	private String ve;

	public String getNe() {
		return ne;
	}

	public String getVe() {
		return ve;
	}

	public void setNe(String ne) {
		this.ne = ne;
	}

	public void setVe(String ve) {
		this.ve = ve;
	}
}

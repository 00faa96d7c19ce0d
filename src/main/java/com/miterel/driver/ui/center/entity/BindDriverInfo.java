/*
 * Serializable holder of a driver name, an id and a bind flag; VehicleDetailsInfo carries a list
 * of these, and the flag reads false until setBind is called.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;

public class BindDriverInfo implements Serializable {
	private String driverName;
	private String id;
	private boolean bind;

	public String getDriverName() {
		return driverName;
	}

	public String getId() {
		return id;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public void setId(String id) {
		this.id = id;
	}
}

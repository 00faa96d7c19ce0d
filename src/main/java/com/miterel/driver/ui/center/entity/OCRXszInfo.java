/*
 * Plain holder of the plate_num and vin strings, each with a getter and setter and null until set.
 */
package com.miterel.driver.ui.center.entity;

public class OCRXszInfo {
	private String plate_num;
	private String vin;

	public String getPlate_num() {
		return plate_num;
	}

	public String getVin() {
		return vin;
	}

	public void setPlate_num(String plate_num) {
		this.plate_num = plate_num;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}

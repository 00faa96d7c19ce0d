/*
 * Plain holder of three strings, end_date, name and num, each with a getter and setter; end_date
 * is kept as text and never parsed.
 */
package com.miterel.driver.ui.center.entity;

public class OCRSfzInfo {
	private String end_date;
	private String name;
	private String num;

	public String getEnd_date() {
		return end_date;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}
}

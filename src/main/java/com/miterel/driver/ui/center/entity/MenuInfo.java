package com.miterel.driver.ui.center.entity;

/**
 * One entry of the business-centre menu: its icon (a drawable resource id), name and badge text.
 */
public class MenuInfo {
	private int img;
	private String name;
	private String point;

	public int getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPoint() {
		return point;
	}
}

/*
 * Holds a city by id and name with its list of districts. The list is stored and returned as the
 * same reference, so a change made through either side shows in both.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.util.List;

public class CityModel {
	private String city_id;
	private List<DistrictModel> districtList;
	private String id;
	private String name;
	private String pid;

	public String getCity_id() {
		return city_id;
	}

	public List<DistrictModel> getDistrictList() {
		return districtList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	/**
	 * A null list stays null; getDistrictList does not substitute an empty one.
	 */
	public void setDistrictList(List<DistrictModel> districtList) {
		this.districtList = districtList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}

/*
 * Holds a province by id, pro_id and name with its list of CityModel entries; together with
 * CityModel and DistrictModel it forms a province, city and district tree.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.util.List;

public class ProvinceModel {
	private List<CityModel> cityList;
	private String id;
	private String name;
	private String pro_id;

	public List<CityModel> getCityList() {
		return cityList;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPro_id() {
		return pro_id;
	}

	public void setCityList(List<CityModel> cityList) {
		this.cityList = cityList;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPro_id(String pro_id) {
		this.pro_id = pro_id;
	}
}

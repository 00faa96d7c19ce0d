/*
 * Holds one district's ids and name as strings, all null until set; only district_id and name can
 * be read back.
 */
package com.miterel.driver.view.wheelwidget.data;

public class DistrictModel {
	private String district_id;
	private String name;
	private String cid;
	private String id;

	public String getDistrict_id() {
		return district_id;
	}

	public String getName() {
		return name;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}

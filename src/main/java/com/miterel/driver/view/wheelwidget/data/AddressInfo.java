/*
 * Holds one address record as plain strings, each field set and read through its own accessor with
 * no checks or conversions; the class does no work of its own.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the default id follows the class's shape;
 * adding or removing a field can make earlier serialized copies unreadable.
 */
public class AddressInfo implements Serializable {
	/**
	 * Every field starts null, and each getter returns null until its setter has been called.
	 */
	private String address;
	private String area;
	/**
	 * Ids are held as text alongside their names, and nothing here keeps cityId and cityName in
	 * step.
	 */
	private String cityId;
	private String cityName;
	private String common;
	private String countyId;
	private String countyName;
	private String id;
	private String name;
	private String num2;
	private String phone;
	private String provinceId;
	private String provinceName;
	private String ss1;
	private String ss2;

	/**
	 * Getters return the stored reference, and setters accept null and empty strings alike.
	 */
	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCommon() {
		return common;
	}

	public String getCountyId() {
		return countyId;
	}

	public String getCountyName() {
		return countyName;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNum2() {
		return num2;
	}

	public String getPhone() {
		return phone;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getSs1() {
		return ss1;
	}

	public String getSs2() {
		return ss2;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCommon(String common) {
		this.common = common;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum2(String num2) {
		this.num2 = num2;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setSs1(String ss1) {
		this.ss1 = ss1;
	}

	public void setSs2(String ss2) {
		this.ss2 = ss2;
	}
}

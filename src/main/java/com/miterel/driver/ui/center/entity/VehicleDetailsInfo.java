/*
 * Serializable record of vehicle details made of string fields plus a list of BindDriverInfo
 * entries, every value stored and returned as given and null until set. The first thirty fields
 * declared have both a getter and a setter. The last eleven, from affiliationAgreement to
 * vehicleRegistration, have setters only, so code outside the class can fill them but not read
 * them through this type.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the members; changing the field list
 * makes earlier serialized copies unreadable.
 */
public class VehicleDetailsInfo implements Serializable {
	/**
	 * getBindDriverDetail returns this same list, not a copy, so setBind on an element changes
	 * this object; the list is null until set, and for the whole object to serialize the list's
	 * own class must be Serializable too, as ArrayList is.
	 */
	private List<BindDriverInfo> bindDriverDetail;
	private String birthdayStr;
	private String carNo;
	private String createrName;
	/**
	 * The times and dates here (createrTime, operTime, date2 to date4, birthdayStr) are plain
	 * strings with no format enforced.
	 */
	private String createrTime;
	private String date2;
	private String date3;
	private String date4;
	/**
	 * drivers is a separate string that this class does not keep in step with bindDriverDetail.
	 */
	private String drivers;
	private String drivingNo;
	private String fileNo;
	private String id;
	private String idCard;
	private String load;
	private String num2;
	private String operName;
	private String operTime;
	private String phone;
	private String sex;
	private String status;
	private String str1;
	private String str2;
	private String str3;
	private String str4;
	private String str5;
	private String str6;
	private String str7;
	private String str8;
	private String vehicleLicenseFront;
	/**
	 * weight_unit_value is the last field with a getter; every field declared after it is
	 * write-only.
	 */
	private String weight_unit_value;
	private String affiliationAgreement;
	private String car_type_value;
	private String date1;
	private String num3;
	private String num4;
	private String num5;
	private String num6;
	private String spaces;
	private String transportationCert;
	/**
	 * vehicleLicenseBack can be set but, unlike vehicleLicenseFront, not read back through this
	 * type.
	 */
	private String vehicleLicenseBack;
	private String vehicleRegistration;

	public List<BindDriverInfo> getBindDriverDetail() {
		return bindDriverDetail;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCreaterName() {
		return createrName;
	}

	public String getCreaterTime() {
		return createrTime;
	}

	public String getDate2() {
		return date2;
	}

	public String getDate3() {
		return date3;
	}

	public String getDate4() {
		return date4;
	}

	public String getDrivers() {
		return drivers;
	}

	public String getDrivingNo() {
		return drivingNo;
	}

	public String getFileNo() {
		return fileNo;
	}

	public String getId() {
		return id;
	}

	public String getIdCard() {
		return idCard;
	}

	/**
	 * getLoad returns the load string unconverted; any numeric use needs parsing by the caller.
	 */
	public String getLoad() {
		return load;
	}

	public String getNum2() {
		return num2;
	}

	public String getOperName() {
		return operName;
	}

	public String getOperTime() {
		return operTime;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}

	public String getStr3() {
		return str3;
	}

	public String getStr4() {
		return str4;
	}

	public String getStr5() {
		return str5;
	}

	public String getStr6() {
		return str6;
	}

	public String getStr7() {
		return str7;
	}

	public String getStr8() {
		return str8;
	}

	public String getVehicleLicenseFront() {
		return vehicleLicenseFront;
	}

	public String getWeight_unit_value() {
		return weight_unit_value;
	}

	public void setAffiliationAgreement(String affiliationAgreement) {
		this.affiliationAgreement = affiliationAgreement;
	}

	/**
	 * Stores the caller's list as is, so later changes the caller makes to it show up here.
	 */
	public void setBindDriverDetail(List<BindDriverInfo> bindDriverDetail) {
		this.bindDriverDetail = bindDriverDetail;
	}

	public void setBirthdayStr(String birthdayStr) {
		this.birthdayStr = birthdayStr;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCar_type_value(String car_type_value) {
		this.car_type_value = car_type_value;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public void setCreaterTime(String createrTime) {
		this.createrTime = createrTime;
	}

	public void setDate1(String date1) {
		this.date1 = date1;
	}

	public void setDate2(String date2) {
		this.date2 = date2;
	}

	public void setDate3(String date3) {
		this.date3 = date3;
	}

	public void setDate4(String date4) {
		this.date4 = date4;
	}

	public void setDrivers(String drivers) {
		this.drivers = drivers;
	}

	public void setDrivingNo(String drivingNo) {
		this.drivingNo = drivingNo;
	}

	public void setFileNo(String fileNo) {
		this.fileNo = fileNo;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setLoad(String load) {
		this.load = load;
	}

	public void setNum2(String num2) {
		this.num2 = num2;
	}

	public void setNum3(String num3) {
		this.num3 = num3;
	}

	public void setNum4(String num4) {
		this.num4 = num4;
	}

	public void setNum5(String num5) {
		this.num5 = num5;
	}

	public void setNum6(String num6) {
		this.num6 = num6;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public void setOperTime(String operTime) {
		this.operTime = operTime;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSpaces(String spaces) {
		this.spaces = spaces;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public void setStr5(String str5) {
		this.str5 = str5;
	}

	public void setStr6(String str6) {
		this.str6 = str6;
	}

	public void setStr7(String str7) {
		this.str7 = str7;
	}

	public void setStr8(String str8) {
		this.str8 = str8;
	}

	public void setTransportationCert(String transportationCert) {
		this.transportationCert = transportationCert;
	}

	public void setVehicleLicenseBack(String vehicleLicenseBack) {
		this.vehicleLicenseBack = vehicleLicenseBack;
	}

	public void setVehicleLicenseFront(String vehicleLicenseFront) {
		this.vehicleLicenseFront = vehicleLicenseFront;
	}

	public void setVehicleRegistration(String vehicleRegistration) {
		this.vehicleRegistration = vehicleRegistration;
	}

	public void setWeight_unit_value(String weight_unit_value) {
		this.weight_unit_value = weight_unit_value;
	}
}

/*
 * Holds a record of thirteen string fields, each starting null and set or read through its own
 * accessor, with no checks or conversions.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the default id follows the fields, and changing them can
 * stop earlier serialized copies from being read.
 */
public class WearHouseModel implements Serializable {
	private String goodsName;
	private String goodsType;
	private String id;
	private String name;
	private String number;
	/**
	 * oper_timee and oper_times are separate fields, and nothing here relates one to the other.
	 */
	private String oper_timee;
	private String oper_times;
	private String regist;
	private String state;
	private String time;
	private String useable;
	/**
	 * weight_avb and weight_end are strings; this class performs no arithmetic on them.
	 */
	private String weight_avb;
	private String weight_end;

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getOper_timee() {
		return oper_timee;
	}

	public String getOper_times() {
		return oper_times;
	}

	public String getRegist() {
		return regist;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getUseable() {
		return useable;
	}

	public String getWeight_avb() {
		return weight_avb;
	}

	public String getWeight_end() {
		return weight_end;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOper_timee(String oper_timee) {
		this.oper_timee = oper_timee;
	}

	public void setOper_times(String oper_times) {
		this.oper_times = oper_times;
	}

	public void setRegist(String regist) {
		this.regist = regist;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUseable(String useable) {
		this.useable = useable;
	}

	public void setWeight_avb(String weight_avb) {
		this.weight_avb = weight_avb;
	}

	public void setWeight_end(String weight_end) {
		this.weight_end = weight_end;
	}
}

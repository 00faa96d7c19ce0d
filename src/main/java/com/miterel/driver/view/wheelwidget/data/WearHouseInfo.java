/*
 * Holds a record with goods, registration, risk and state fields as strings plus a list of
 * WearInfo entries, each behind its own accessor.
 */
package com.miterel.driver.view.wheelwidget.data;

import com.miterel.driver.mylib.util.WearInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes the list, so the list and each WearInfo must be
 * serializable. With no declared serialVersionUID, any change to the fields changes the default
 * id.
 */
public class WearHouseInfo implements Serializable {
	private String deal;
	private String form;
	private String goodsname;
	private String goodstype;
	/**
	 * Null until setList is called; getList returns the same reference, so changes made through it
	 * show here.
	 */
	private List<WearInfo> list;
	/**
	 * regdate is kept as text, and no date parsing happens here.
	 */
	private String regdate;
	private String register;
	private String risk;
	private String state;
	private String useable;
	private String wearname;
	private String wearnumber;
	private String yield;
	private String date;
	private String rank;
	private String remark;
	private String standard;
	private String vender;

	public String getDeal() {
		return deal;
	}

	public String getForm() {
		return form;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getGoodstype() {
		return goodstype;
	}

	public List<WearInfo> getList() {
		return list;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getRegister() {
		return register;
	}

	public String getRisk() {
		return risk;
	}

	public String getState() {
		return state;
	}

	public String getUseable() {
		return useable;
	}

	public String getWearname() {
		return wearname;
	}

	public String getWearnumber() {
		return wearnumber;
	}

	public String getYield() {
		return yield;
	}

	/**
	 * Each setter stores its value as given, null included.
	 */
	public void setDate(String date) {
		this.date = date;
	}

	public void setDeal(String deal) {
		this.deal = deal;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}

	public void setList(List<WearInfo> list) {
		this.list = list;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUseable(String useable) {
		this.useable = useable;
	}

	public void setVender(String vender) {
		this.vender = vender;
	}

	public void setWearname(String wearname) {
		this.wearname = wearname;
	}

	public void setWearnumber(String wearnumber) {
		this.wearnumber = wearnumber;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}
}

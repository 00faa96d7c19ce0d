/*
 * Holds an inventory record: amounts, dates and names as strings plus a list of WearInfo entries,
 * each field behind its own accessor.
 */
package com.miterel.driver.view.wheelwidget.data;

import com.miterel.driver.mylib.util.WearInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the list, so it succeeds only when the list and
 * every WearInfo in it are serializable. Because no serialVersionUID is declared, changing the
 * fields changes the default id.
 */
public class InventroyInfo implements Serializable {
	private String bills;
	private String freeze;
	private String goodsPlace;
	private String houseName;
	/**
	 * inAmount, outAmount and inventroyAmount are separate strings, and no method here derives one
	 * from the others.
	 */
	private String inAmount;
	private String indate;
	private String inventroyAmount;
	/**
	 * Null until setList is called; the getter returns the stored list itself, so a caller's
	 * changes to it show here.
	 */
	private List<WearInfo> list;
	private String number;
	private String outAmount;
	private String state;
	private String vendername;
	private String date;
	private String goodsname;
	private String rank;
	private String remark;
	private String standard;
	private String vender;

	public String getBills() {
		return bills;
	}

	public String getFreeze() {
		return freeze;
	}

	public String getGoodsPlace() {
		return goodsPlace;
	}

	public String getHouseName() {
		return houseName;
	}

	public String getInAmount() {
		return inAmount;
	}

	public String getIndate() {
		return indate;
	}

	public String getInventroyAmount() {
		return inventroyAmount;
	}

	public List<WearInfo> getList() {
		return list;
	}

	public String getNumber() {
		return number;
	}

	public String getOutAmount() {
		return outAmount;
	}

	public String getState() {
		return state;
	}

	public String getVendername() {
		return vendername;
	}

	/**
	 * Setters store the value as given, null included, with no trimming or checks.
	 */
	public void setBills(String bills) {
		this.bills = bills;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public void setGoodsPlace(String goodsPlace) {
		this.goodsPlace = goodsPlace;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public void setInAmount(String inAmount) {
		this.inAmount = inAmount;
	}

	public void setIndate(String indate) {
		this.indate = indate;
	}

	public void setInventroyAmount(String inventroyAmount) {
		this.inventroyAmount = inventroyAmount;
	}

	public void setList(List<WearInfo> list) {
		this.list = list;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOutAmount(String outAmount) {
		this.outAmount = outAmount;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setVender(String vender) {
		this.vender = vender;
	}

	public void setVendername(String vendername) {
		this.vendername = vendername;
	}
}

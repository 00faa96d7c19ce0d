/*
 * Holds a funds record. Amounts such as sum and freeze, and the time, are stored as strings, so no
 * parsing or formatting happens here.
 */
package com.miterel.driver.view.wheelwidget.data;

import java.io.Serializable;

/**
 * The default serialization id follows the fields because none is declared, so adding or removing
 * one affects copies written earlier.
 */
public class FundInfo implements Serializable {
	/**
	 * Every field starts null and each setter stores its value as given.
	 */
	private String bank;
	private String freeze;
	private String number;
	private String seq;
	private String state;
	private String sum;
	private String time;
	private String use;
	private String bankid;

	public String getBank() {
		return bank;
	}

	public String getFreeze() {
		return freeze;
	}

	public String getNumber() {
		return number;
	}

	public String getSeq() {
		return seq;
	}

	public String getState() {
		return state;
	}

	public String getSum() {
		return sum;
	}

	public String getTime() {
		return time;
	}

	public String getUse() {
		return use;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUse(String use) {
		this.use = use;
	}
}

/*
 * A serializable bean of seven private string fields, each read and written only through its own
 * getter and setter pair. Unlike the sibling entities it has no CommonReceive parent and no public
 * fields. Its accessor names follow the JavaBean pattern, so property names match the field names.
 */
package com.miterel.driver.entity;

import java.io.Serializable;

public class TrxOrderGoodsExt implements Serializable {
	private String n4;
	private String goodsSource;
	private String extPayType;
	private String oilCardType;
	private String oilCardValue;
	/**
	 * Amounts stay as text here like every other field; the setters do no parsing or checking, so
	 * callers convert them themselves.
	 */
	private String managementFee;
	private String poundDifference;

	public String getN4() {
		return n4;
	}

	public void setN4(String n4) {
		this.n4 = n4;
	}

	public String getGoodsSource() {
		return goodsSource;
	}

	public void setGoodsSource(String goodsSource) {
		this.goodsSource = goodsSource;
	}

	public String getExtPayType() {
		return extPayType;
	}

	public void setExtPayType(String extPayType) {
		this.extPayType = extPayType;
	}


	public String getOilCardType() {
		return oilCardType;
	}

	public void setOilCardType(String oilCardType) {
		this.oilCardType = oilCardType;
	}

	public String getOilCardValue() {
		return oilCardValue;
	}

	public void setOilCardValue(String oilCardValue) {
		this.oilCardValue = oilCardValue;
	}

	public String getManagementFee() {
		return managementFee;
	}

	public void setManagementFee(String managementFee) {
		this.managementFee = managementFee;
	}

	public String getPoundDifference() {
		return poundDifference;
	}

	public void setPoundDifference(String poundDifference) {
		this.poundDifference = poundDifference;
	}
}

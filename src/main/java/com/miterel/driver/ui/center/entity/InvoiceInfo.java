/*
 * Serializable set of string values for an invoice, covering names, company, shipping, tax details
 * and area codes, each stored and returned through plain accessors with no checks or conversion.
 * Every field is null until set.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class's members, so adding or
 * removing a field makes earlier serialized copies unreadable.
 */
public class InvoiceInfo implements Serializable {
	private String addr;
	private String areaName;
	/**
	 * The area, city, country and county numbers are kept as strings, so leading zeros survive and
	 * no numeric check is made.
	 */
	private String areaNo;
	private String cityNo;
	private String company;
	private String countryNo;
	private String countyNo;
	private String invoiceName;
	private String invoiceid;
	private String postCode;
	private String shipName;
	private String shipPhone;
	private String taxAccount;
	private String taxAddr;
	private String taxBank;
	private String taxName;
	private String taxPhone;
	/**
	 * taxRate is also a string; any arithmetic on it needs the caller to parse it first.
	 */
	private String taxRate;
	private String taxid;
	/**
	 * Write-only here: setTaxPrice stores it, and no getter exists, so nothing reads it through
	 * this type.
	 */
	private String taxPrice;

	public String getAddr() {
		return addr;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public String getCityNo() {
		return cityNo;
	}

	public String getCompany() {
		return company;
	}

	public String getCountryNo() {
		return countryNo;
	}

	public String getCountyNo() {
		return countyNo;
	}

	public String getInvoiceName() {
		return invoiceName;
	}

	public String getInvoiceid() {
		return invoiceid;
	}

	public String getPostCode() {
		return postCode;
	}

	public String getShipName() {
		return shipName;
	}

	public String getShipPhone() {
		return shipPhone;
	}

	public String getTaxAccount() {
		return taxAccount;
	}

	public String getTaxAddr() {
		return taxAddr;
	}

	public String getTaxBank() {
		return taxBank;
	}

	public String getTaxName() {
		return taxName;
	}

	public String getTaxPhone() {
		return taxPhone;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public String getTaxid() {
		return taxid;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setCountryNo(String countryNo) {
		this.countryNo = countryNo;
	}

	public void setCountyNo(String countyNo) {
		this.countyNo = countyNo;
	}

	public void setInvoiceName(String invoiceName) {
		this.invoiceName = invoiceName;
	}

	public void setInvoiceid(String invoiceid) {
		this.invoiceid = invoiceid;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setShipName(String shipName) {
		this.shipName = shipName;
	}

	public void setShipPhone(String shipPhone) {
		this.shipPhone = shipPhone;
	}

	public void setTaxAccount(String taxAccount) {
		this.taxAccount = taxAccount;
	}

	public void setTaxAddr(String taxAddr) {
		this.taxAddr = taxAddr;
	}

	public void setTaxBank(String taxBank) {
		this.taxBank = taxBank;
	}

	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}

	public void setTaxPhone(String taxPhone) {
		this.taxPhone = taxPhone;
	}

	public void setTaxPrice(String taxPrice) {
		this.taxPrice = taxPrice;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public void setTaxid(String taxid) {
		this.taxid = taxid;
	}
}

/*
 * Plain mutable holder of fourteen string values, among them an operator name and date, a remark
 * and an schId, each with a matching getter and setter and no checks. Unlike BindDriverInfo,
 * InvoiceInfo and VehicleDetailsInfo, it does not implement Serializable, so it cannot be put into
 * an Intent as a Serializable extra.
 */
package com.miterel.driver.ui.center.entity;

public class TailsAdterInfo {
	private String n1;
	private String n4;
	private String n5;
	private String n6;
	/**
	 * operDate is a string, so its format is whatever the sender supplies, and no date parsing
	 * happens here.
	 */
	private String operDate;
	private String operName;
	private String remark;
	private String s1;
	private String s2;
	private String s4;
	private String s5;
	private String s6;
	private String schId;
	private String upp_n;

	public String getN1() {
		return n1;
	}

	public String getN4() {
		return n4;
	}

	public String getN5() {
		return n5;
	}

	public String getN6() {
		return n6;
	}

	public String getOperDate() {
		return operDate;
	}

	public String getOperName() {
		return operName;
	}

	public String getRemark() {
		return remark;
	}

	public String getS1() {
		return s1;
	}

	public String getS2() {
		return s2;
	}

	public String getS4() {
		return s4;
	}

	public String getS5() {
		return s5;
	}

	public String getS6() {
		return s6;
	}

	public String getSchId() {
		return schId;
	}

	public String getUpp_n() {
		return upp_n;
	}

	public void setN1(String n1) {
		this.n1 = n1;
	}

	public void setN4(String n4) {
		this.n4 = n4;
	}

	public void setN5(String n5) {
		this.n5 = n5;
	}

	public void setN6(String n6) {
		this.n6 = n6;
	}

	public void setOperDate(String operDate) {
		this.operDate = operDate;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setS1(String s1) {
		this.s1 = s1;
	}

	public void setS2(String s2) {
		this.s2 = s2;
	}

	public void setS4(String s4) {
		this.s4 = s4;
	}

	public void setS5(String s5) {
		this.s5 = s5;
	}

	public void setS6(String s6) {
		this.s6 = s6;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public void setUpp_n(String upp_n) {
		this.upp_n = upp_n;
	}
}

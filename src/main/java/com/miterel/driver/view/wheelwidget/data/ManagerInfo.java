/*
 * Holds one record with fields such as company, start and end place, price, weight and state, all
 * as strings behind plain accessors.
 */
package com.miterel.driver.view.wheelwidget.data;

/**
 * Unlike several other records in this package, this class is not Serializable, so it cannot be
 * written with Java serialization or put into an Intent as a Serializable extra.
 */
public class ManagerInfo {
	private String company;
	private String endPlace;
	private String id;
	private String name;
	private String number;
	private String payment;
	private String presenter;
	/**
	 * price, weight and weightvalue are text; any arithmetic needs parsing, which this class does
	 * not do.
	 */
	private String price;
	private String startPlace;
	private String state;
	private String stuff;
	private String time;
	/**
	 * weight and weightvalue are separate fields, each set and read on its own.
	 */
	private String weight;
	private String weightvalue;

	/**
	 * Every field starts null and its getter returns null until it has been set.
	 */
	public String getCompany() {
		return company;
	}

	public String getEndPlace() {
		return endPlace;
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

	public String getPayment() {
		return payment;
	}

	public String getPresenter() {
		return presenter;
	}

	public String getPrice() {
		return price;
	}

	public String getStartPlace() {
		return startPlace;
	}

	public String getState() {
		return state;
	}

	public String getStuff() {
		return stuff;
	}

	public String getTime() {
		return time;
	}

	public String getWeight() {
		return weight;
	}

	public String getWeightvalue() {
		return weightvalue;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setEndPlace(String endPlace) {
		this.endPlace = endPlace;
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

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public void setPresenter(String presenter) {
		this.presenter = presenter;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStartPlace(String startPlace) {
		this.startPlace = startPlace;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setStuff(String stuff) {
		this.stuff = stuff;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setWeightvalue(String weightvalue) {
		this.weightvalue = weightvalue;
	}
}

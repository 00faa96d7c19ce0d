/*
 * Holds one goods-and-vehicle row of a settlement as plain text fields, with one getter and one
 * setter per field, and SettlementDetailsInfo keeps a list of these rows. Every field is a String
 * that stays null until its setter runs, so quantities, weights and amounts arrive as text and
 * must be parsed before any arithmetic.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;

/**
 * Despite the name, each instance is a single row, not a collection; it implements Serializable so
 * a list of rows can be serialized along with the SettlementDetailsInfo that holds it.
 */
public class DvrDetailList implements Serializable{

	private String dvr_id;
	private String dvr_no;
	/** 车牌号 */
	private String car_no;
	/** 货物名称 */
	private String goods_name;
	/**个数 */
	private String num4;
	/**重量数字 */
	private String weight_real;
	/**重量单位 */
	private String weight_unit_v;
	/**货值 */
	private String n19_v;
	/** 运费金额v */
	private String freightage_real_v;

	public String getDvr_id() {
		return dvr_id;
	}

	public void setDvr_id(String dvr_id) {
		this.dvr_id = dvr_id;
	}

	public String getDvr_no() {
		return dvr_no;
	}

	public void setDvr_no(String dvr_no) {
		this.dvr_no = dvr_no;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getNum4() {
		return num4;
	}

	public void setNum4(String num4) {
		this.num4 = num4;
	}

	public String getWeight_real() {
		return weight_real;
	}

	public void setWeight_real(String weight_real) {
		this.weight_real = weight_real;
	}

	public String getWeight_unit_v() {
		return weight_unit_v;
	}

	public void setWeight_unit_v(String weight_unit_v) {
		this.weight_unit_v = weight_unit_v;
	}

	public String getN19_v() {
		return n19_v;
	}

	public void setN19_v(String n19_v) {
		this.n19_v = n19_v;
	}

	public String getFreightage_real_v() {
		return freightage_real_v;
	}

	public void setFreightage_real_v(String freightage_real_v) {
		this.freightage_real_v = freightage_real_v;
	}

}

/*
 * A goods category: its type id, its type name and the GoodsList items in it, with plain getters
 * and setters and no checks.
 */
package com.miterel.driver.mylib.entity;

import java.util.List;

public class GoodsClass {
	private List<GoodsList> goodsLists;
	private String type_id;
	private String type_name;

	public List<GoodsList> getGoodsLists() {
		return goodsLists;
	}

	public String getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setGoodsLists(List<GoodsList> goodsLists) {
		this.goodsLists = goodsLists;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}
}

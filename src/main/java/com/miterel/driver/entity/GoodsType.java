/*
 * Holds an id and a name, plus an ischeck flag that starts false.
 */
package com.miterel.driver.entity;

/**
 * 开/闭舱类
 */
public class GoodsType extends CommonReceive {

	public String id;
	public String name;

	public boolean ischeck = false;

}

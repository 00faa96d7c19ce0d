package com.miterel.driver.entity;

public class CarNo extends CommonReceive{
	/**
	 * <OPERDESC>ID：车辆流水条数	ID</OPERDESC>
	 * <OPERDESC>car_no：车牌照	car_no</OPERDESC>
	 * <OPERDESC>load：计费载重	计费载重vehi_spec</OPERDESC>
	 * <OPERDESC>num1：集装箱数量	车辆允许装集装箱数目n5</OPERDESC>
	 * <OPERDESC>weight_unit_value：载重单位	重量单位n2</OPERDESC>
	 */
	public String id;
	public String car_no;
	/**
	 * load and num1 are strings as received. Parse them before doing arithmetic.
	 */
	public String load;
	public String num1;
	public String weight_unit_value;
}

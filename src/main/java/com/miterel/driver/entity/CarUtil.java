/*
 * Holds a list of CarBean vehicles in carlist, which stays null until assigned.
 */
package com.miterel.driver.entity;

import com.cyveno.common.entity.CarBean;

import java.util.List;

public class CarUtil {
	/**
	 * @Fields carlist : 车辆信息
	 */
	public List<CarBean> carlist;
}

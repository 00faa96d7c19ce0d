/*
 * Holds a driver record parsed from a server response, plus the shared result fields of
 * CommonReceive. DriverLoginReceive carries one of these in its driver field.
 */
package com.cyveno.common.entity;

public class Driver extends  CommonReceive {
	public String id;
	public String custName;
	public String custNo;
	public String driverNo;
	public String custId;
	public String phone;
	public String point;
	public String num1;
	public String num2;
	public String num3;
	public String num4;
	public String num5;
	public String num6;
	public String num7;
	public String classId;
	public String idCard;
	public String sex;
	public String str1;
	public String name;
	public String status;
	public String operNo;
	public String operName;
	public String createrName;
	public String createrNo;
	public String createrTime;
	public String str4;
}

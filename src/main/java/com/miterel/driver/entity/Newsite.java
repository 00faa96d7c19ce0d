/*
 * Flat record of thirteen public String fields, each null until set, adding no logic to the
 * inherited reply fields.
 */
package com.miterel.driver.entity;

public class Newsite extends CommonReceive{
	
	public String cust_id;	
	public String cust_name;
	public String linkman;	
	public String addr;	
	public String descrip;	
	public String phone;	
	public String ss1;	
	public String ss2;		
	public String num1;
	public String num2;
	public String area_no;  
	public String city_no;  
	public String county_no;
}

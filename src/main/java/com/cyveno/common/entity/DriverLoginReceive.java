package com.cyveno.common.entity;

import java.io.Serializable;
import java.util.List;

public class DriverLoginReceive extends CommonReceive implements Serializable {
	public String domain_no;
	public String emp_no;
	public String emp_name;
	public String user_account;
	public String user_name;
	public String emp_type;
	public String emp_acct;
	public String cust_no;
	public String cust_name;
	public String cust_pro;
	public String cust_co;
	public String cust_id;//Enterprise id

	public String login_ip;
	public String login_time;
	public String last_login_time;


	public String sessionid;//Login user session key


	/**
	 * Separate from sessionid above; the two are filled independently.
	 */
	public String session_id; 
	public String menus;
	public Driver driver;
	/**
	 * Only 1 means complete; any other value is treated as not saved.
	 */
	public int driver_car_flag;//Vehicle information is perfect: The value of 1 is vehicle information is complete. If the value is 0, the vehicle information is not saved.
	
	public String car_no;//Now the car number is used
	public String   car_type;
	public String   car_type_value;
	public String   str7;
	public String  status;
	public String  status_value;

	public String  num3;
	public String  num3_value;//vehicle
	
	public String custNum4;
	
	public List<InvoiceConfig> invoiceConfiglist;
	
	
}

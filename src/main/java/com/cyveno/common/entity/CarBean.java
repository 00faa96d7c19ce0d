package com.cyveno.common.entity;

/**
 * Also carries the common result fields: success, msg and systime.
 */
public class CarBean  extends  CommonReceive{
	    public  boolean  ischeck;//this car is chosen
		public  boolean  bind;//this car is had chosen by other driver
	
		public String car_id;
		public String car_no;
		public String car_type;
		public String car_type_value;
		public String imgurl;
		public String num3;
		public String num3_value;
		public String status;
		public String status_value;
}

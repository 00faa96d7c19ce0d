/*
 * Flat record of public String fields with no defaults and no logic, in which each value stays
 * null until assigned.
 */
package com.miterel.driver.entity;

/**
 * Extends the CommonReceive from com.cyveno.common.entity, not the one in this package. That is
 * why the name is fully qualified.
 */
public class IndexTail extends com.cyveno.common.entity.CommonReceive {

	public String logo;
	public String client_name;
	public String client_credit;
	public String s1;
	public String source;
	public String contract_id;
	public String driver_id;
	public String dvr_no;
	public String weight;
	public String goods_name;
	public String city_st_name;
	public String addr_st;
	public String county_st_n;
	public String city_re_name;
	public String addr_re;
	public String county_re_n;
	public String weight_unit_value;
	public String n1_value;
	public String logis_name;
	public String status_value;
	public String num4;
	public String goods_type;
	public String phonere;
	public String isNeedInvoice;
	public String phonecon;
	/**
	 * lade_real, give_real and weight_real are separate from givedate and weight, and nothing here
	 * derives one from another.
	 */
	public String lade_real;
	public String give_real;
	public String givedate;
	public String consigner;
	/**
	 * shipmentCode and the enterprise fields are held as plain strings with no format checks.
	 */
	public String shipmentCode;
	public String enterpriseCode;
	public String recipients;
	public String enterpriseKey;
	public String weight_unit;
	public String enterpriseIdentity;

	public String weight_real;
	public String n12;
	public String status;
	public String province_re_n;
	public String province_st_n;
}

/*
 * Record of one order's details, inheriting the shared status fields. Every field is a public
 * String that stays null until set, including weights, prices, counts and times, so callers must
 * parse numbers and dates themselves.
 */
package com.miterel.driver.mylib.entity;

public class Goods extends CommonReceive {

    public String order_id;
    public String client_id;
    public String client_name;
    public String order_type;
    public String trade_type;
    public String trade_type_name;
    public String order_no;
    public String cr_num2;
    /**
     * The _st address set: each code field (province_st, city_st, county_st) sits beside a name
     * field, then addr_st holds free text.
     */
    public String province_st;
    public String province_st_n;
    public String city_st;
    public String city_st_name;
    public String county_st;
    public String county_st_n;
    public String addr_st;
    public String logis_resource;
    /**
     * The _re set mirrors the _st set field for field and in the same order.
     */
    public String province_re;
    public String province_re_n;
    public String city_re;
    public String city_re_name;
    public String county_re;
    public String county_re_n;
    public String addr_re;
    /**
     * weight_unit, weight_unit_name and weight_unit_value are three separate Strings; nothing here
     * keeps them consistent.
     */
    public String weight;
    public String weight_unit;
    public String weight_unit_name;
    public String num2;
    public String cr_image;
    public String price2;
    public String price2_unit_value;
    public String start_time;
    public String end_time;
    public String goods_type;
    public String goods_type_name;
    public String status;
    public String status_name;
    public String status_value;
    public String goods_name;
    public String weight_left;
    public String inte_all;
    public String intel;
    public String select_time;
    public String price1;
    public String weight_unit_value;
    public String freightageS;
    public String freightageE;



}

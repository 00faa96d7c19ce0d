/*
 * Flat cargo-source record in which every field is a public String left null until assigned, with
 * no logic beyond the inherited reply fields.
 */
package com.miterel.driver.entity;

/**
 * 货源类别类
 */
public class Goods extends CommonReceive {

    public String client_id;

    public String client_name;

    public String order_type;
    public String order_no;
    public String goods_name;
    public String num2;

    /**
     * The _st fields and the _re fields form two parallel address groups; the _n and _name
     * variants further down are separate fields and are not derived from these.
     */
    public String addr_st;
    public String province_st;
    public String city_st;
    public String county_st;

    public String addr_re;
    public String province_re;
    public String city_re;
    public String county_re;
    public String n12;
    public String s10;
    public String status;
    public String status_name;
    public String status_value;

    /**
     * The weight, weight_left and three weight unit fields are independent strings, and nothing
     * here keeps them consistent.
     */
    public String weight;
    public String intel;
    public String cur_ver;
    public String start_time;
    public String end_time;
    public String weight_left;
    public String weight_unit;


    public String weight_unit_value;

    public String city_st_name;
    public String city_re_name;
    public String county_st_n;
    public String county_re_n;
    public String trade_type_name;

    public String logis_resource;
    public String weight_unit_name;
    public String cr_image;
    public String trade_type;
    public String select_time;
    public String goods_type_name;
    public String cr_num2;
    public String province_st_n;
    public String province_re_n;
    public String freightageS;
    public String freightageE;
    public String price1;
    public String price2;
    public String price2_unit_value;

    public String inte_all;
    public String deal_price;//议价
    public String order_id;//货源ID
    public String goods_type;

}

/*
 * Record of one result row with order, weight, status, contact and credit fields, all Strings.
 * weight_unit and weight_unit_value, like status and status_value, are kept as separate fields.
 */
package com.miterel.driver.mylib.entity;

public class MasterResult extends CommonReceive {

    public String order_id;
    public String discuss_no;
    public String order_no;
    public String logis_name;
    public String weight;
    public String weight_unit;
    public String weight_unit_value;
    public String status;
    public String status_value;
    public String num2;
    public String linkman;
    public String oper_time;
    public String goods_name;
    public String address;
    public String credit;
    public String intel;
    public String contactphone;
}

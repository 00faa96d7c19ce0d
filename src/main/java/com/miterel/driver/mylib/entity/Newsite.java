/*
 * Site record with customer, area, city and county codes, address, contact, description and num1,
 * num2, ss1 and ss2, all Strings that start null.
 */
package com.miterel.driver.mylib.entity;

public class Newsite extends CommonReceive {

    public String cust_id;
    public String city_no;
    public String addr;
    public String num1;
    public String ss2;
    public String descrip;
    public String linkman;
    public String area_no;
    public String cust_name;
    public String county_no;
    public String ss1;
    public String num2;
    public String phone;

}

/*
 * Member verification record with code, name, type, status, picture path, validity end and phone,
 * all as Strings.
 */
package com.miterel.driver.mylib.entity;

public class VipTrue extends CommonReceive {

    public String cust_code;
    public String cust_name;
    public String type_name;
    public String type_no;
    public String status;
    public String pic_path;
    public String validate_end;
    public String mbphone;
}

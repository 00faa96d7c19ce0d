/*
 * Member record as public strings: type name, picture path, customer name, code and phone.
 */
package com.miterel.driver.entity;

public class VipTrue extends CommonReceive {
    public String type_name; //会员类型
    public String pic_path;
    public String cust_name;
    public String cust_code;
    public String mbphone;
}

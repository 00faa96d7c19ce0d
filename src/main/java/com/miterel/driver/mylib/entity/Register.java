/*
 * Registration form fields, from enterprise type, name, account and password through contact,
 * email and bank details, all public Strings. Only the documented fields carry comments;
 * bank_name, ac_number, num6 and checkcode follow without any.
 */
package com.miterel.driver.mylib.entity;

public class Register extends CommonReceive {


    /**
     * 企业类型
     */
    public String busi_type;
    /**
     * 企业名称
     */
    public String busname;
    /**
     * 企业账户
     */
    public String busacct;

    /**
     * 企业密码
     */
    public String buspasswd;
    /**
     * 手机号码
     */
    public String busmbphone;

    /**
     * 联系人姓名
     */
    public String linkname;

    /**
     * 联系人手机
     */
    public String busmob;
    /**
     * 邮箱
     */
    public String email;
    /**
     * QQ
     */
    public String phone_no;
    public String bank_name;
    public String ac_number;
    public String num6;
    public String checkcode;
}

/*
 * Data returned by login: account, fund, region, staff and session fields, all Strings. It is
 * Serializable but CommonReceive is not, so the inherited isSucc, errorDesc and sysTime are not
 * written out and come back null after deserialization.
 */
package com.miterel.driver.mylib.entity;

import java.io.Serializable;

/**
 * 接收登陆接口返回数据
 */
public class LoginReceive extends CommonReceive implements Serializable {

    public String cust_no;         //会员号
    public String cust_name;       //会员名字
    public String avl_money;   //可用资金
    public String cust_pro;        //省份代码
    public String cust_co;         //城市代码
    public String area_type;       //地区标志
    /**
     * A separate field from the inherited sysTime, since Java names are case-sensitive.
     */
    public String systime;
    /**
     * Starts as "0" rather than null, so it reads "0" if never assigned.
     */
    public String inte_all = "0";
    public String fro_money;   //冻结资金
    public String total_money; //总资金
    public String domain_no;
    public String num4;            //信誉度
    public String emp_name;        //业务人员名
    public String emp_no;          //业务人员号
    public String emp_acct;        //业务人员
    public String emp_type;        //人员类型
    public String session_id;
    public String login_ip;
    public String login_time;
    public String last_login_time;
    public String menus;
}

package com.miterel.driver.entity;

public class LoginReceive extends CommonReceive {

    public String session_id;   //令牌
    public String login_ip;     //用户登录ip
    public String domain_no;   //用户基建域
    /**
     * Distinct from the inherited sysTime. The names differ in case only.
     */
    public String systime;   //服务器时间
    public String last_login_time;   //上次登录日期
    public String login_time;   //本次登录时间
    public String cust_no;   //客户编号
    public String cust_name;   //客户名称
    public String cust_co;   //客户所属公司
    public String total_money;   //基本账户总额
    public String fro_money;   //冻结金额
    public String avl_money;   //可用余额
    /**
     * Starts as "0", while the other fields start null.
     */
    public String inte_all = "0";//积分值
    public String cust_pro;   //客户类型
    public String emp_no;   //员工编号
    public String emp_type;   //员工类型
    public String emp_acct;   //员工登录名
    public String emp_name;   //员工名称
    public String menus;   //菜单参数

}

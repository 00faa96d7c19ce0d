package com.miterel.driver.entity;

/**
 * phone and mobile are separate numbers, and either may be null.
 */
public class Link extends CommonReceive{
    public String address;   //地址
    public String email;     //邮箱
    public String phone;     //固话
    public String qq;     //qq
    public String mobile;  //手机
}

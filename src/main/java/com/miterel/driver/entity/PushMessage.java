package com.miterel.driver.entity;

public class PushMessage extends CommonReceive {

    public String site;//站点
    public String name;//联系人
    public String phone;//电话
    /**
     * status is a plain string, so compare it by value.
     */
    public String status;//状态
}

/*
 * Six string fields, each with a getter and setter, all null until set; nothing here checks a
 * value or fills a default.
 */
package com.miterel.driver.ui.center.entity;

/**
 * 车辆、司机列表的筛选条件
 * "car_no":"车牌号",
 * "car_type":"车型",
 * "status":"1:有效,0:无效",
 * "num3":"1:空闲,2:忙碌",
 * "driver_name":"司机姓名",
 * "phone":"司机电话"
 */
public class VerhiclRequestInfo {
    private String car_no;
    private String car_type;
    /**
     * status and num3 are codes held as strings, so they are compared as text such as "1", not as
     * numbers.
     */
    private String status;
    private String num3;
    private String driver_name;
    private String phone;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    /**
     * The phone filter is plain text, so spaces or other characters are kept exactly as set.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

/*
 * Holds one vehicle record: phone, plate number, type text, driver names, id, num3 and status,
 * each a String with a plain getter and setter and null until set.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;

/**
 * "phone":"车辆的手机号",
 * "car_no":"车牌号",
 * "car_type_value":"车型",
 * "driver_names":"司机信息",
 * "num3":"系数",
 * "status":"16:启用,32:禁用"
 */
public class VerhiclResponseInfo implements Serializable {
    private String phone;

    private String car_no;
    private String car_type_value;
    private String driver_names;
    /**
     * id is absent from the class comment's field list but is read and written the same way as the
     * other fields.
     */
    private String id;
    private String num3;
    /**
     * Per the class comment, status carries codes such as 16 or 32, but as text, so checks must
     * compare against strings like "16" rather than ints.
     */
    private String status;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_type_value() {
        return car_type_value;
    }

    public void setCar_type_value(String car_type_value) {
        this.car_type_value = car_type_value;
    }

    public String getDriver_names() {
        return driver_names;
    }

    public void setDriver_names(String driver_names) {
        this.driver_names = driver_names;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNum3() {
        return num3;
    }

    public void setNum3(String num3) {
        this.num3 = num3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

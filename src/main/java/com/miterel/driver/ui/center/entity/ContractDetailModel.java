/*
 * Serializable holder for one contract's details: id and number, and a start and a destination
 * each split into province, city, county and street address. It also holds the load weight with
 * its unit, the freight and a payment ratio. Every value is a String set and read through
 * accessors with no checks or conversion, so an unset field reads as null.
 */
package com.miterel.driver.ui.center.entity;

import java.io.Serializable;

/**
 * 合同信息详情
 */
public class ContractDetailModel implements Serializable {

     /**
      * No serialVersionUID is declared, so Java serialization derives one from the class shape;
      * adding, removing or retyping a field changes it, and copies written earlier then fail to
      * deserialize. contract_id and contract_no are separate fields, and neither setter touches
      * the other.
      */
     private   String  contract_id ;
     private   String   contract_no;//编号
     private   String   province_st_n;//起始省
     private   String  city_st_name;//起始市
     private   String  county_st_n;//起始县
     private   String  addr_st;//详细地址
     private   String   province_re_n;//目的地省
     private   String   city_re_name;//目的地市
     private   String   county_re_n;//目的地县
     private   String  addr_re;//目的地详细地址
     /**
      * weight_real only makes sense together with weight_unit_v, since the unit is held apart; for
      * example '30' with a ton unit reads as 30 tons.
      */
     private   String  weight_real;//合同载重
     private   String  weight_unit_v;//单位（吨/方）
     /**
      * freightage_real_v and num2_v are text too, so any rate calculation must parse them first
      * and deal with null or non-numeric values.
      */
     private   String  freightage_real_v;//运费
     private   String  num2_v;//发车量付款比例

    /**
     * The accessors are ordered differently from the fields, starting with num2_v and
     * freightage_real_v; that order has no effect on behavior.
     */
    public String getNum2_v() {
        return num2_v;
    }

    public void setNum2_v(String num2_v) {
        this.num2_v = num2_v;
    }

    public String getFreightage_real_v() {
        return freightage_real_v;
    }

    public void setFreightage_real_v(String freightage_real_v) {
        this.freightage_real_v = freightage_real_v;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getProvince_st_n() {
        return province_st_n;
    }

    public void setProvince_st_n(String province_st_n) {
        this.province_st_n = province_st_n;
    }

    public String getCity_st_name() {
        return city_st_name;
    }

    public void setCity_st_name(String city_st_name) {
        this.city_st_name = city_st_name;
    }

    public String getCounty_st_n() {
        return county_st_n;
    }

    public void setCounty_st_n(String county_st_n) {
        this.county_st_n = county_st_n;
    }

    public String getAddr_st() {
        return addr_st;
    }

    public void setAddr_st(String addr_st) {
        this.addr_st = addr_st;
    }

    public String getProvince_re_n() {
        return province_re_n;
    }

    public void setProvince_re_n(String province_re_n) {
        this.province_re_n = province_re_n;
    }

    public String getCity_re_name() {
        return city_re_name;
    }

    public void setCity_re_name(String city_re_name) {
        this.city_re_name = city_re_name;
    }

    public String getCounty_re_n() {
        return county_re_n;
    }

    public void setCounty_re_n(String county_re_n) {
        this.county_re_n = county_re_n;
    }

    public String getAddr_re() {
        return addr_re;
    }

    public void setAddr_re(String addr_re) {
        this.addr_re = addr_re;
    }

    public String getWeight_real() {
        return weight_real;
    }

    public void setWeight_real(String weight_real) {
        this.weight_real = weight_real;
    }

    public String getWeight_unit_v() {
        return weight_unit_v;
    }

    public void setWeight_unit_v(String weight_unit_v) {
        this.weight_unit_v = weight_unit_v;
    }
}

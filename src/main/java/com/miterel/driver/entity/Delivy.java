package com.miterel.driver.entity;

import java.io.Serializable;

/**
 * CommonReceive is not Serializable, so isSucc, errorDesc and sysTime are not written out and come
 * back null after deserialization.
 */
public class Delivy extends CommonReceive implements Serializable {
    /**
     * Compared as the strings "Y" or "N".
     */
    public String jhd; //是 否 集合单为Y，配送单为N
    public String tstc_no;     //客户配送的简称，调 用当前接口返回记录的ID号
    public String goods_id;       //货物代码
    public String goods_name;     //货物名称
    public String goods_class;    //货物分类
    public String trade_class;    //业务分类
    public String cat_value;      //品名级别
    public String weight;                   //重量
    public String unit_value;   //重量单位
    public String price;                   //运费单价
    public String carry_no_s;     //配送车牌号码
    public String carry_id_s;             //配送车自动编码
    public String subs_no;             //配送子客户编码
    public String province;          //到货地所在省份
    public String province_id;             //到货地所在省份编码
    public String city_name;         //到货地市
    public String city_id;           //到货地市编码
    public String county_name;       //到货地县
    public String county_id;         //到货地县编码
    public String addr;              //详细地址
    /**
     * Starts false.
     */
    public boolean ischeck;
}

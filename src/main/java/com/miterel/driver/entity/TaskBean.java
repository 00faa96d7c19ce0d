/*
 * Holds one task row as public strings. It covers the client, goods and weight, and the start and
 * end addresses, each split into province, city and county codes with their names, plus status,
 * driver and contract fields. It extends the CommonReceive in com.cyveno.common.entity, not a
 * same-named class in this package. Lists of these arrive through TaskUtil.resultlist.
 */
package com.miterel.driver.entity;

public class TaskBean extends com.cyveno.common.entity.CommonReceive {
    public String client_logo;
    public String status;
    public String goods_name;
    public String weight;
    public String weight_unit_value;
    public String address_start;
    public String address_end;
    public String client_name;
    public String source;
    public String dvr_id;
    public String status_value;
    public String client_credit;
    public String province_st;
    public String province_st_n;//发车地点省
    public String city_st;
    public String city_st_name;//发车地点市
    public String county_st;
    public String county_st_n;//发车地点区
    public String province_re;//到达地点
    public String province_re_n;//到达地点 省
    public String city_re;
    public String city_re_name;
    public String county_re;
    public String county_re_n;
    public String logis_name;//物流公司名称
    public String dvr_no;//司机姓名
    public String driver_id;//司机id
    public String contract_id;//合同id
    public String s1;
}

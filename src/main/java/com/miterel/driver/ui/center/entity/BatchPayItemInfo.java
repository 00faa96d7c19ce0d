/*
 * Holds one row of a batch payment list: order and driver identifiers, the freight and prepayment
 * amounts being paid, and a status, all as Strings set and read through plain accessors.
 */
package com.miterel.driver.ui.center.entity;

/**
 * 类描述:批量支付价格列表Item
 *
 */
public class BatchPayItemInfo {
    private String s20;//订单id

    private String dvrId;//司机id

    private String dvrNo;//司机编号

    /**
     * Amounts are kept as text, so any arithmetic needs parsing by the caller, and a field that
     * was never set reads as null.
     */
    private String freightage;//当前支付运费

    private String prepay;//当前支付预付款

    private String n5;//驳回状态（结算状态）

    public String getS20() {
        return s20;
    }

    public void setS20(String s20) {
        this.s20 = s20;
    }

    public String getDvrId() {
        return dvrId;
    }

    public void setDvrId(String dvrId) {
        this.dvrId = dvrId;
    }

    public String getDvrNo() {
        return dvrNo;
    }

    public void setDvrNo(String dvrNo) {
        this.dvrNo = dvrNo;
    }

    public String getFreightage() {
        return freightage;
    }

    public void setFreightage(String freightage) {
        this.freightage = freightage;
    }

    public String getPrepay() {
        return prepay;
    }

    public void setPrepay(String prepay) {
        this.prepay = prepay;
    }

    public String getN5() {
        return n5;
    }

    public void setN5(String n5) {
        this.n5 = n5;
    }
}

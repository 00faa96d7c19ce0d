/*
 * Gathers the search filters for a statement query: customer name, settlement number, contract
 * number, status, and two ranges given as start and end strings, one for creation time and one for
 * payment deadline. Each field is a String that stays null until set, so an unset filter is simply
 * null. Nothing here builds the request or checks any value.
 */
package com.miterel.driver.ui.center.entity;

/**
 * 对账单合同信息请求实体
 *
 *eg:
 *cust_name : 客户名称
 *settlement_no : 对账单号
 *contract_no : 合同编号
 *create_time_st : 订单开始时间
 *create_time_en : 订单结束时间
 *pay_deadline_st : 付款截止开始日期
 *pay_deadline_en : 付款截止结束日期
 *status : 对账单状态
 */
public class StatementRequestInfo {
    /**
     * 客户名称
     */
    private String cust_name;
    /**
     * 单据号
     */
    private String settlement_no;
    /**
     * 合同编号
     */
    private String contract_no;
    /**
     * 创建开始时间
     */
    private String create_time_st;
    /**
     * 创建结束时间
     */
    private String create_time_en;
    /**
     * 付款截止开始日期
     */
    private String pay_deadline_st;
    /**
     * 付款截止结束日期
     */
    private String pay_deadline_en;
    /**
     * 对账单状态
     */
    private String status;

    public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getSettlement_no() {
        return settlement_no;
    }

    public void setSettlement_no(String settlement_no) {
        this.settlement_no = settlement_no;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }



    public String getCreate_time_st() {
        return create_time_st;
    }

    /**
     * The _st and _en values of each range are stored as two independent strings, and no check
     * compares them, so their format and whether the start comes before the end are up to the
     * caller.
     */
    public void setCreate_time_st(String create_time_st) {
        this.create_time_st = create_time_st;
    }

    public String getCreate_time_en() {
        return create_time_en;
    }

    public void setCreate_time_en(String create_time_en) {
        this.create_time_en = create_time_en;
    }

    public String getPay_deadline_st() {
        return pay_deadline_st;
    }

    public void setPay_deadline_st(String pay_deadline_st) {
        this.pay_deadline_st = pay_deadline_st;
    }

    public String getPay_deadline_en() {
        return pay_deadline_en;
    }

    public void setPay_deadline_en(String pay_deadline_en) {
        this.pay_deadline_en = pay_deadline_en;
    }

    /**
     * Returns the status filter as text, or null when no status was set.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

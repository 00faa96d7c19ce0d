package com.miterel.driver.mylib.entity;

/**
 * Record of the fields for one payment, from serial number and amount to pay way and two codes.
 * Every field is a public String, so amounts and counts such as n5 travel as text and need
 * converting.
 */
public class Input extends CommonReceive {
    public String acct_no;
    /**
     * 流水号
     */
    public String seq;

    /**
     * 付款编号
     */
    public String payment_no;
    /**
     * 付款金额
     */
    public String amount;

    /**
     * 付款份数
     */
    public String n5;
    /**
     * 企业账号
     */
    public String bank_no_c;
    /**
     * 付款标志
     */
    public String pay_flat;
    /**
     * 付款方式
     */
    public String pay_way;

    /**
     * 支付密码
     */
    public String checkcode;

    /**
     * 银行卡密码
     */
    public String password;
    public String bank_id_zx;
}

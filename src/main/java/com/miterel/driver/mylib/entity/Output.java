/*
 * Payment fields record matching Input except that it lacks seq and checkcode. Amounts and counts
 * are Strings, so callers convert them.
 */
package com.miterel.driver.mylib.entity;

public class Output extends CommonReceive{
    public String acct_no;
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
     * 支付密码
     */
    public String password;
    public String bank_id_zx;
    /**
     * 付款标志
     */
    public String pay_flat;
    /**
     * 付款方式
     */
    public String pay_way;
    /**
     * 企业账户
     */
    public String bank_no_c;
}

package com.miterel.driver.entity;

public class FundDetail extends CommonReceive {
	/**
	 * 1. OPERCODE=00返回的字段
	 * rows_count：返回条数
	 * busi_no	:单据无
	 * avlb_fund	:可用金额
	 * cust_name	:客户名称
	 * frz_fund	:冻结金额
	 * item_id	:科目编码
	 * item_name	:科目名称
	 * oper_date	:操作时间
	 * seq	:流水号
	 * debit_amt	:支出金额
	 * credit_amt	:收入金额
	 */
	public String rows_count;
	public String item_id;
	public String item_name;
	public String cust_name;
	/**
	 * Amounts stay as text exactly as received. Any sum or comparison needs an explicit parse.
	 */
	public String avlb_fund;
	public String frz_fund;
	public String debit_amt;
	public String credit_amt;
	public String seq;
	public String oper_date;
	public String busi_no;
}

package com.miterel.driver.entity;

public class Input extends CommonReceive {


	public String acct_no;//	子客户代码	是	是	字符
	/**
	 * The amount is a string as sent. Parse it before doing arithmetic.
	 */
	public String amount;//	提供充值金额	是	是	字符
	public String bank_id_zx;//银行编码
	public String n5;//充值说明
	public String pay_way;//充值方式
	public String password;//支付密码
	public String checkcode;//客户签名
	public String payment_no;
	public String pay_flat;
	public String bank_no_c;

}

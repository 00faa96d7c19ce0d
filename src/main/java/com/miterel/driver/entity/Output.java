/*
 * Public String fields that mirror the fields of Input except checkcode, each of them null until
 * set.
 */
package com.miterel.driver.entity;

public class Output extends CommonReceive {
	/**
	 * 1. OPERCODE=00返回的字段
	 */

   public String acct_no;
   public String amount;
   public String bank_id_zx;
   public String n5;
   public String pay_way;
   public String password;
   public String payment_no;
   public String pay_flat;
   public String bank_no_c;

}

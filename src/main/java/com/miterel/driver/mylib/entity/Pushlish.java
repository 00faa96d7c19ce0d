/*
 * Serializable record of order ids and fund figures; the inherited status fields are not
 * serialized, since CommonReceive is not Serializable.
 */
package com.miterel.driver.mylib.entity;

import java.io.Serializable;

public class Pushlish extends CommonReceive implements Serializable {
    public String order_id;
    public String order_no;
    public String avlb_fund;
    public String prepay;
    public String freeze;
    public String trx_poundage;

}

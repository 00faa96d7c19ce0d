/*
 * Extends the same-package CommonReceive with an order id, an order number and four fund figures,
 * all held as public strings.
 */
package com.miterel.driver.entity;

import java.io.Serializable;

public class Pushlish extends CommonReceive implements Serializable{

    public String order_id;
    public String order_no;
    public String avlb_fund;
    public String prepay;
    public String freeze;
    public String trx_poundage;

}

/*
 * Record with time, trade and evaluate strings plus the inherited status fields.
 */
package com.miterel.driver.mylib.entity;

public class Integral extends CommonReceive {

    public String time;
    public String trade;
    public String evaluate;

}

/*
 * Response record for one selectable row; ischeck holds its checked state and starts false.
 */
package com.miterel.driver.mylib.entity;

public class Choice extends CommonReceive {
    public String pinming;
    public String pinzhong;
    public String bianhao;
    public String num;
    public String price;
    public boolean ischeck;

}

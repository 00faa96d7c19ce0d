/*
 * Base of most response records, holding success flag, error text and server time as Strings.
 */
package com.miterel.driver.mylib.entity;

public class CommonReceive {
    public String isSucc;
    public String errorDesc;
    public String sysTime;
}

/*
 * Base class that gives its subclasses the isSucc, errorDesc and sysTime reply fields, each null
 * until set.
 */
package com.miterel.driver.entity;

public class CommonReceive {
    /**
     * OPERCODE=00返回的字段 isSucc：返回是否成功 errorDesc：错误原因 sysTime：返回时间
     */
    public String isSucc;
    public String errorDesc;
    public String sysTime;

}

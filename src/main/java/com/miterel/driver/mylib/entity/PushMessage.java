/*
 * Pushed message record with site, status, name and phone strings.
 */
package com.miterel.driver.mylib.entity;

public class PushMessage extends CommonReceive{
    public String site;
    public String status;
    public String name;
    public String phone;
}

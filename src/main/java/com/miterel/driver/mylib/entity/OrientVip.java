/*
 * Record of an id, a name and a contact's name and phone.
 */
package com.miterel.driver.mylib.entity;

public class OrientVip extends CommonReceive {

    public String id;
    public String name;
    public String link_name;
    public String link_phone;
}

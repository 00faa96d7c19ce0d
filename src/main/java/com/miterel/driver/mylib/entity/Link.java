/*
 * Contact details record: email, two phone fields, QQ and address, all strings.
 */
package com.miterel.driver.mylib.entity;

public class Link extends CommonReceive {
    public String email;
    public String mobile;
    public String phone;
    public String qq;
    public String address;
}

/*
 * Message record; ischeck and isDown start false, while is_yidu stays a String.
 */
package com.miterel.driver.mylib.entity;

public class Message extends CommonReceive {
    public String id;
    public String name;
    public String time;
    public boolean ischeck=false;
    public String is_yidu;
    public String content;
    public boolean isDown;
}

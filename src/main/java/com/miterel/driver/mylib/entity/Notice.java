/*
 * Notice record whose strings default to empty and rows_count to 0, so none start null.
 */
package com.miterel.driver.mylib.entity;

public class Notice extends CommonReceive {


    public String msg_id="";

    public String unread="";

    public String subject="";

    public String message="";

    public String date="";

    public int rows_count=0;


}

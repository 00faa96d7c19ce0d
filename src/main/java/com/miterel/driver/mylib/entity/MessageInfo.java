/*
 * Holds only a row count, private behind a getter and setter, plus inherited status fields.
 */
package com.miterel.driver.mylib.entity;

public class MessageInfo extends CommonReceive {

    private String  rows_count;

    public String getRows_count() {
        return rows_count;
    }

    public void setRows_count(String rows_count) {
        this.rows_count = rows_count;
    }
}

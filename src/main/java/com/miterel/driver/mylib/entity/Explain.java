/*
 * Holds a base URL and content, both starting as empty strings rather than null; it has no status
 * fields.
 */
package com.miterel.driver.mylib.entity;

public class Explain {
    public String baseUrl = "";
    public String  content= "";

}

/*
 * Minimal id-and-name record extending the shared status base.
 */
package com.miterel.driver.mylib.entity;

public class Master extends CommonReceive {
    public String id;
    public String name;
}

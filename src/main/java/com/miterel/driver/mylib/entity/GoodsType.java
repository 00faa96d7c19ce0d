/*
 * Selectable category record with id and name; ischeck tracks selection and starts false.
 */
package com.miterel.driver.mylib.entity;

public class GoodsType extends CommonReceive {
    public String id;
    public String name;
    public boolean ischeck=false;
}

/*
 * Serializable pair of attribute and op strings; inherited status fields are skipped on
 * serialization.
 */
package com.miterel.driver.mylib.entity;

import java.io.Serializable;

public class Yunplain extends CommonReceive implements Serializable {
    public String attribute;
    public String op;
}

/*
 * Serializable CommonReceive subtype that adds just two public strings, op and attribute.
 */
package com.miterel.driver.entity;

import java.io.Serializable;

public class Yunplain extends CommonReceive implements Serializable{
    public String op;
    public String attribute;
}

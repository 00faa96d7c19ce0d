/*
 * Response record with an id and a name, plus the status fields inherited from CommonReceive.
 */
package com.miterel.driver.mylib.entity;

public class Bill extends CommonReceive {
    public String id;
    public String name;
}

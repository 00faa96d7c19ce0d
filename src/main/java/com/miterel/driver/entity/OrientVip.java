/*
 * Holds four public String fields, each null until set, plus the inherited reply fields.
 */
package com.miterel.driver.entity;

public class OrientVip extends CommonReceive{
	
    public String id;
    public String name;   //企业名称
    public String link_name;   //联系人名称
    public String link_phone;   //联系人电话
}

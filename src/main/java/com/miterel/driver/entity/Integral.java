package com.miterel.driver.entity;

/**
 * time is text, so sort or compare it only after parsing.
 */
public class Integral extends CommonReceive{
	public String trade;//交易类型
	public String time;//时间
	public String evaluate;//评价
}

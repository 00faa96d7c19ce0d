package com.miterel.driver.entity;

/**
 * Only id and name are fields here. Num and Data in the Javadoc are not mapped to members.
 */
public class Master extends CommonReceive{
	/**
	 * 1. OPERCODE=00返回的字段
	 *  Num：中标个数	否		字符
		Data：数据列表：	否		否	JSON
		String：ID：主键	是		否	字符
				name：中标人名称	是		否	字符
	 */
	public String id;
	public String name;
}

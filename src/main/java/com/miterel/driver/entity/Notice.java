package com.miterel.driver.entity;

public class Notice extends CommonReceive {
	/**
	 * rows_count:返回条数	是		字符
	 * msg_id:消息ID	是	是	字符
	 * subject:主题	是	是	字符
	 * date:时间	是	是	字符
	 * message:内容	是	是	字符
	 * unread	否		字符
	 *
	 */

	public String msg_id = "";
	public String unread = "";
	public String subject = "";
	public String message = "";
	public String date = "";
	public int rows_count = 0;


}

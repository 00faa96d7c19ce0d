package com.miterel.driver.entity;

public class Message extends CommonReceive{
	public boolean isDown;
	public String id; //id
	public String name;//主题
	public String content; //内容
	public String time; //时间
	public boolean ischeck=false;
	/**
	 * The read flag is a string, unlike the boolean flags above.
	 */
	public String is_yidu; //是否已读
}

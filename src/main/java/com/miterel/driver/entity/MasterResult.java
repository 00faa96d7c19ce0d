package com.miterel.driver.entity;

public class MasterResult extends CommonReceive {
	/**
	 *   Num：状态值	state	是		否	字符
         Data	是	否	否	JSON
    status：状态名称	是		是	字符
    num2：可配载重	是		是	字符
    weight_unit_value：可配载重单位	是		是	字符
    intel：最低星级	是		是	字符
    discuss_no：撮合编号	是		是	字符
    discussid：撮合详单编码	是		是	字符
    credit：车辆最小信用额度	是		是	字符
    weight：货源重量	是		是	字符
    weight_unit：重量单位值	否	重量单位	是	字符
    address：收货地址	是		是	字符
    oper_time：撮合时间	是		是	字符
    goods_name：货物名称	是		是	字符
    contactphone：联系人电话	是		是	字符
    linkman：联系人	是		是	字符
    logis_name：物流公司	是		是	字符
    order_id：货主订单ID	是		是	字符
    order_no：货主订单号	是		是	字符
	 */

	public String status;//状态
	/**
	 * num2 is the loadable weight, separate from weight below.
	 */
	public String num2;//可配载重
	public String weight_unit_value;//可配载重单位
	public String intel;//最低星级
	public String discuss_no;//撮合编号
	public String discussid;//撮合详单编码
	public String credit;//车辆最小信用额度
	public String weight;//货源重量
	public String weight_unit;//重量单位值
	public String address;//收货地址
	public String oper_time;//撮合时间
	public String goods_name;//货物名称
	public String contactphone;//联系人电话
	public String linkman;//联系人
	public String logis_name;//物流公司
	public String status_value;//	状态值
	public String order_id; //货主订单ID
	public String order_no; //货主订单号
}

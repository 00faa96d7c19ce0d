package com.miterel.driver.mylib.entity;

/**
 * 资金明细实体类
 */
public class FundDetail extends CommonReceive {
    public String rows_count;  //总数据条数
    public String item_name;   //业务名
    public String busi_no;     //流水号
    public String item_id;     //业务编号
    public String cust_name;   //会员名称
    public String avlb_fund;   //可用资金
    public String oper_date;   //操作时间(交易时间)
    public String debit_amt;   //借方金额
    public String credit_amt;  //贷方金额
    public String frz_fund;    //冻结资金
    public String seq;         //序号
}

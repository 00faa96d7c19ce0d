/*
 * Holds one settlement's payment figures under a single customer name: the freight, oil-card and
 * cash amounts with their paid, frozen and balance parts, the management fee, the amount payable,
 * the available funds, the deadline, the status pair and the creation time. Unlike
 * SettlementDetailsInfo, it neither extends CommonReceive nor implements Serializable, and it has
 * no contract object or row list. Every field is a String with a plain getter and setter, and each
 * is null until set.
 */
package com.miterel.driver.ui.center.entity;

/**
 * 
 * 对账单信息实体
 * 
 */
public class SettlementPayInfo {


	/** 主键id */
	private String id;
	/** 结算单号 */
	private String settlement_no;
	/** 客户名称 */
	private String cust_name;
	/** 合同运费 v */
	private String freightage_real_v;
	/** 油卡金额 v */
	private String oil_card_money_v;
	/** 已付油卡 v */
	private String oil_card_money_paid_v;
	/** 现金 v */
	private String cash_v;
	/** 现金实际金额 v */
	private String cash_real_v;
	/** 冻结现金 v */
	private String cash_frz_v;
	/** 已付现金 v */
	private String cash_paid_v;
	/** 现金余额 v */
	private String cash_balance_v;
	/** 管理费 v */
	private String management_fee_v;
	/** 应付款 v */
	private String need_pay_v;
	/** 油卡余额 v */
	private String oil_card_balance_v;
	/** 付款截止日 */
	private String pay_deadline;
	/** 状态显示 */
	private String status_v;
	/** 状态 */
	private String status;
	/** 创建时间 */
	private String create_time;
	/** 可用资金 */
	private String avlb_fund;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSettlement_no() {
		return settlement_no;
	}

	public void setSettlement_no(String settlement_no) {
		this.settlement_no = settlement_no;
	}

	/**
	 * Returns the one customer name this class carries; there is no separate payer or payee field
	 * as there is in SettlementDetailsInfo.
	 */
	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getFreightage_real_v() {
		return freightage_real_v;
	}

	public void setFreightage_real_v(String freightage_real_v) {
		this.freightage_real_v = freightage_real_v;
	}

	public String getOil_card_money_v() {
		return oil_card_money_v;
	}

	public void setOil_card_money_v(String oil_card_money_v) {
		this.oil_card_money_v = oil_card_money_v;
	}

	public String getOil_card_money_paid_v() {
		return oil_card_money_paid_v;
	}

	public void setOil_card_money_paid_v(String oil_card_money_paid_v) {
		this.oil_card_money_paid_v = oil_card_money_paid_v;
	}

	public String getCash_v() {
		return cash_v;
	}

	public void setCash_v(String cash_v) {
		this.cash_v = cash_v;
	}

	public String getCash_real_v() {
		return cash_real_v;
	}

	public void setCash_real_v(String cash_real_v) {
		this.cash_real_v = cash_real_v;
	}

	public String getCash_frz_v() {
		return cash_frz_v;
	}

	public void setCash_frz_v(String cash_frz_v) {
		this.cash_frz_v = cash_frz_v;
	}

	public String getCash_paid_v() {
		return cash_paid_v;
	}

	public void setCash_paid_v(String cash_paid_v) {
		this.cash_paid_v = cash_paid_v;
	}

	/**
	 * Returns the cash balance exactly as stored; it is not computed here from cash_real_v,
	 * cash_paid_v or cash_frz_v, so it can disagree with them if the source does.
	 */
	public String getCash_balance_v() {
		return cash_balance_v;
	}

	public void setCash_balance_v(String cash_balance_v) {
		this.cash_balance_v = cash_balance_v;
	}

	public String getManagement_fee_v() {
		return management_fee_v;
	}

	public void setManagement_fee_v(String management_fee_v) {
		this.management_fee_v = management_fee_v;
	}

	public String getNeed_pay_v() {
		return need_pay_v;
	}

	public void setNeed_pay_v(String need_pay_v) {
		this.need_pay_v = need_pay_v;
	}

	public String getOil_card_balance_v() {
		return oil_card_balance_v;
	}

	public void setOil_card_balance_v(String oil_card_balance_v) {
		this.oil_card_balance_v = oil_card_balance_v;
	}

	public String getPay_deadline() {
		return pay_deadline;
	}

	public void setPay_deadline(String pay_deadline) {
		this.pay_deadline = pay_deadline;
	}

	public String getStatus_v() {
		return status_v;
	}

	public void setStatus_v(String status_v) {
		this.status_v = status_v;
	}

	/**
	 * Returns the raw status value; status_v is its separately stored display text, and the two
	 * are not kept in step here.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * Returns the available funds as text; SettlementDetailsInfo has no field for this value, nor
	 * for id or cust_name.
	 */
	public String getAvlb_fund() {
		return avlb_fund;
	}

	public void setAvlb_fund(String avlb_fund) {
		this.avlb_fund = avlb_fund;
	}

}

/*
 * Carries the full detail of one settlement: its number and time, payer and payee, the freight,
 * oil-card, cash, fee and payable figures, a status pair, a nested contract object and a list of
 * DvrDetailList rows. It extends CommonReceive, so the members it inherits travel with these
 * fields. Every value is a String or a reference that stays null until its setter runs. Nothing
 * here computes or checks one figure against another, so balances such as cash_balance_v are only
 * as consistent as whatever filled them.
 */
package com.miterel.driver.ui.center.entity;

import com.miterel.driver.entity.CommonReceive;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also serializes its nested members, which works only if
 * ContractDetailModel and the list's implementation are serializable too; DvrDetailList is.
 */
public class SettlementDetailsInfo extends CommonReceive implements Serializable{
	// 状态通用
	private String status;
	/** 交易时间 */
	private String create_time;
	/** 单据号 */
	private String settlement_no;
	/** 付款方编码 */
	private String payer_cust_no;
	/** 付款方名称 */
	private String payer_cust_name;
	/** 收款方编码 */
	private String payee_cust_no;
	/** 收款方名称 */
	private String payee_cust_name;
	/** 运费金额v */
	private String freightage_real_v;
	/** 油卡金额 v */
	private String oil_card_money_v;
	/** 已付油卡 v */
	private String oil_card_money_paid_v;
	/** 现金 v */
	private String cash_v;
	/** 现金实际金额 v */
	private String cash_real_v;
	/** 冻结金额 v */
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
	/** 合同信息 */
	private ContractDetailModel contractDetailModel;
	
	/**
	 * Holds one DvrDetailList per row and stays null until setDvrDetailList is called, so callers
	 * must check it before iterating.
	 */
	private List<DvrDetailList> dvrDetailList;
	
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
	public String getSettlement_no() {
		return settlement_no;
	}
	public void setSettlement_no(String settlement_no) {
		this.settlement_no = settlement_no;
	}
	public String getPayer_cust_no() {
		return payer_cust_no;
	}
	public void setPayer_cust_no(String payer_cust_no) {
		this.payer_cust_no = payer_cust_no;
	}
	public String getPayer_cust_name() {
		return payer_cust_name;
	}
	public void setPayer_cust_name(String payer_cust_name) {
		this.payer_cust_name = payer_cust_name;
	}
	public String getPayee_cust_no() {
		return payee_cust_no;
	}
	public void setPayee_cust_no(String payee_cust_no) {
		this.payee_cust_no = payee_cust_no;
	}
	public String getPayee_cust_name() {
		return payee_cust_name;
	}
	public void setPayee_cust_name(String payee_cust_name) {
		this.payee_cust_name = payee_cust_name;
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
	 * Returns the nested contract object as stored, or null if none was set.
	 */
	public ContractDetailModel getContractDetailModel() {
		return contractDetailModel;
	}
	public void setContractDetailModel(ContractDetailModel contractDetailModel) {
		this.contractDetailModel = contractDetailModel;
	}
	/**
	 * Returns the same list reference that was stored, not a copy, so changes made through it show
	 * up in this object.
	 */
	public List<DvrDetailList> getDvrDetailList() {
		return dvrDetailList;
	}
	/**
	 * Stores the given reference as it is; null or an empty list is accepted and is exactly what
	 * getDvrDetailList later returns.
	 */
	public void setDvrDetailList(List<DvrDetailList> dvrDetailList) {
		this.dvrDetailList = dvrDetailList;
	}

}

/*
 * Holds the summary of one settlement as shown in a list: its id and number, payer and payee
 * names, status, creation time, payment deadline, contract number, and the freight, oil-card and
 * cash amounts. It extends CommonReceive and adds only plain String fields, each with a getter and
 * a setter. Every field is null until set, and no value is derived or checked here.
 */
package com.miterel.driver.ui.center.entity;

import com.miterel.driver.entity.CommonReceive;

public class SettlementItemInfo extends CommonReceive {

    /**
     * id is a separate field from settlement_no; both are kept as text, and neither is checked for
     * being present or unique.
     */
    private String id;
    private String settlement_no;
    private String payer_cust_name;
    private String payee_cust_name;
    private String status;
    private String create_time;
    private String pay_deadline;
    private String freightage_real_v;
    /**
     * Unlike its neighbours, this amount field has no _v suffix, and its accessors are
     * getOil_card_money and setOil_card_money. Code that moves values between this class and
     * SettlementDetailsInfo or SettlementPayInfo has to map it to their oil_card_money_v by hand.
     */
    private String oil_card_money;
    private String oil_card_money_paid_v;
    private String contract_no;
    private String cash_paid_v;
    private String cash_real_v;

   public String getContract_no() {
        return contract_no;
    }

    public void setContract_no(String contract_no) {
        this.contract_no = contract_no;
    }

    public String getOil_card_money() {
        return oil_card_money;
    }

    public void setOil_card_money(String oil_card_money) {
        this.oil_card_money = oil_card_money;
    }

    public String getOil_card_money_paid_v() {
        return oil_card_money_paid_v;
    }

    public void setOil_card_money_paid_v(String oil_card_money_paid_v) {
        this.oil_card_money_paid_v = oil_card_money_paid_v;
    }



    public String getFreightage_real_v() {
        return freightage_real_v;
    }

    public void setFreightage_real_v(String freightage_real_v) {
        this.freightage_real_v = freightage_real_v;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSettlement_no() {
        return settlement_no;
    }

    public void setSettlement_no(String settlement_no) {
        this.settlement_no = settlement_no;
    }

    public String getPayer_cust_name() {
        return payer_cust_name;
    }

    public void setPayer_cust_name(String payer_cust_name) {
        this.payer_cust_name = payer_cust_name;
    }

    public String getPayee_cust_name() {
        return payee_cust_name;
    }

    public void setPayee_cust_name(String payee_cust_name) {
        this.payee_cust_name = payee_cust_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPay_deadline() {
        return pay_deadline;
    }

    public void setPay_deadline(String pay_deadline) {
        this.pay_deadline = pay_deadline;
    }

    public String getCash_real_v() {
        return cash_real_v;
    }

    public void setCash_real_v(String cash_real_v) {
        this.cash_real_v = cash_real_v;
    }

    public String getCash_paid_v() {
        return cash_paid_v;
    }

    public void setCash_paid_v(String cash_paid_v) {
        this.cash_paid_v = cash_paid_v;
    }

}

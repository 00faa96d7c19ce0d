/*
 * Plain data holder for one record: twenty-eight string fields and a list of CanleInfo, each with
 * a getter and setter and no other logic. Nothing is checked or converted, so every value stays as
 * the caller set it, or null until then. The list uses the same type that CanleApplyAdapter takes.
 * The fee3 and objid fields share names with keys that adapter writes to its map.
 */
package com.miterel.driver.adapter.mine;

import java.util.List;

/**
 * Holds no defaults or invariants, so callers decide which fields are filled.
 */
public class ObjectionInfo {
    /**
     * All fields are strings, including ones named after dates, fees and deposits. Numbers and
     * dates held here are text, and whoever reads them must parse them.
     */
    private String treat_idea_value, orderNumber, data4, deposit_sell, deposit_buy, data3, objectionType, presenter, invoiceType, remark, terminal, fee3, objid, n14, n7, n6, n10, n9, carrybail, num2, goodsType, status, date, logisName, carrier, state, freightNumber, givedate;
    /**
     * Stored as given. The getter returns the same list object, so changes made through either
     * reference show in both.
     */
    private List<CanleInfo> infos;

    public String getTreat_idea_value() {
        return treat_idea_value;
    }

    /**
     * Setters accept null and empty strings alike and store them unchanged.
     */
    public void setTreat_idea_value(String treat_idea_value) {
        this.treat_idea_value = treat_idea_value;
    }

    public String getDeposit_buy() {
        return deposit_buy;
    }

    public void setDeposit_buy(String deposit_buy) {
        this.deposit_buy = deposit_buy;
    }

    /**
     * deposit_sell and deposit_buy are separate fields, and setting one leaves the other as it
     * was.
     */
    public String getDeposit_sell() {
        return deposit_sell;
    }

    public void setDeposit_sell(String deposit_sell) {
        this.deposit_sell = deposit_sell;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getObjectionType() {
        return objectionType;
    }

    public void setObjectionType(String objectionType) {
        this.objectionType = objectionType;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * givedate and date are independent values with their own accessor pairs.
     */
    public String getGivedate() {
        return givedate;
    }

    public void setGivedate(String givedate) {
        this.givedate = givedate;
    }

    /**
     * status and state are two distinct fields, and setting one leaves the other unchanged.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getFreightNumber() {
        return freightNumber;
    }

    public void setFreightNumber(String freightNumber) {
        this.freightNumber = freightNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLogisName() {
        return logisName;
    }

    public void setLogisName(String logisName) {
        this.logisName = logisName;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }

    public String getCarrybail() {
        return carrybail;
    }

    public void setCarrybail(String carrybail) {
        this.carrybail = carrybail;
    }

    public String getN6() {
        return n6;
    }

    public void setN6(String n6) {
        this.n6 = n6;
    }

    public String getN7() {
        return n7;
    }

    public void setN7(String n7) {
        this.n7 = n7;
    }

    public String getN9() {
        return n9;
    }

    public void setN9(String n9) {
        this.n9 = n9;
    }

    public String getN14() {
        return n14;
    }

    public void setN14(String n14) {
        this.n14 = n14;
    }

    public String getN10() {
        return n10;
    }

    public void setN10(String n10) {
        this.n10 = n10;
    }

    public String getObjid() {
        return objid;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    /**
     * Holds the text as given; nothing here turns it into a number.
     */
    public String getFee3() {
        return fee3;
    }

    public void setFee3(String fee3) {
        this.fee3 = fee3;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    /**
     * Returns null until setInfos is called.
     */
    public List<CanleInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<CanleInfo> infos) {
        this.infos = infos;
    }
}

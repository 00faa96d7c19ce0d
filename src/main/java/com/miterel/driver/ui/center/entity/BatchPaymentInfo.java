/*
 * Carries a batch statement as received. It extends CommonReceive and adds a list of
 * BatchPayItemInfo rows plus summary figures for the payment count, the totals paid and the fund
 * balances. Every value is a plain field with accessors, so no total here is computed from the
 * rows.
 */
package com.miterel.driver.ui.center.entity;

import com.miterel.driver.mylib.entity.CommonReceive;

import java.util.List;

/**
 * 类描述:批量对账单信息
 *
 */
public class BatchPaymentInfo extends CommonReceive{

    /**
     * Null until setDetailDtoModelList is called; the setter stores the given list itself, so
     * later changes to that list show through the getter.
     */
    private List<BatchPayItemInfo> detailDtoModelList;

    /**
     * Driver ids for the batch, held as one String; nothing here splits it or checks it against
     * the dvrId of each row.
     */
    private String dvrIds;
    private String n12;//总支付记录数
    private String t_freightage;//总已支付运费
    private String t_prepay;//总已支付预付款
    private String freeze;//当前冻结资金
    private String avlb_fund;//当前可用资金
    private String dvr_down;//下游资金
    private String dvr_frz;//下游冻结资金

    public List<BatchPayItemInfo> getDetailDtoModelList() {
        return detailDtoModelList;
    }

    public void setDetailDtoModelList(List<BatchPayItemInfo> detailDtoModelList) {
        this.detailDtoModelList = detailDtoModelList;
    }

    public String getDvrIds() {
        return dvrIds;
    }

    public void setDvrIds(String dvrIds) {
        this.dvrIds = dvrIds;
    }

    public String getN12() {
        return n12;
    }

    public void setN12(String n12) {
        this.n12 = n12;
    }

    public String getT_freightage() {
        return t_freightage;
    }

    public void setT_freightage(String t_freightage) {
        this.t_freightage = t_freightage;
    }

    public String getT_prepay() {
        return t_prepay;
    }

    public void setT_prepay(String t_prepay) {
        this.t_prepay = t_prepay;
    }

    public String getFreeze() {
        return freeze;
    }

    public void setFreeze(String freeze) {
        this.freeze = freeze;
    }

    public String getAvlb_fund() {
        return avlb_fund;
    }

    public void setAvlb_fund(String avlb_fund) {
        this.avlb_fund = avlb_fund;
    }

    public String getDvr_down() {
        return dvr_down;
    }

    public void setDvr_down(String dvr_down) {
        this.dvr_down = dvr_down;
    }

    public String getDvr_frz() {
        return dvr_frz;
    }

    public void setDvr_frz(String dvr_frz) {
        this.dvr_frz = dvr_frz;
    }
}

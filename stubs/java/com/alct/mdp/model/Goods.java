// Stand-in for the ALCT MDP SDK's Goods: one goods line of a shipment as signed for.
package com.alct.mdp.model;

public class Goods {

    private int itemNo;
    private String goodsName;
    private double quantity;
    private double receivedQuantity;
    private double damageQuantity;
    private double lostQuantity;
    private String unit;

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setReceivedQuantity(double receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public void setDamageQuantity(double damageQuantity) {
        this.damageQuantity = damageQuantity;
    }

    public void setLostQuantity(double lostQuantity) {
        this.lostQuantity = lostQuantity;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

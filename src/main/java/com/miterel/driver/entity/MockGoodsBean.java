/*
 * Holds one goods line with an item number, name, unit, and loaded, received, damaged and lost
 * quantities as whole numbers, and offers accessors beside the public fields that MockGoods.init
 * reads directly.
 */
package com.miterel.driver.entity;

public class MockGoodsBean {

    public int itemNo;

    public String goodsName;

    public int quantity;

    public int receivedQuantity;

    public int damageQuantity;

    public int lostQuantity;

    public String unit;

    public int getItemNo() {
        return itemNo;
    }

    public void setItemNo(int itemNo) {
        this.itemNo = itemNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Returns the int field widened to double, so a stored 5 comes back as 5.0; the setter still
     * takes an int, and the other quantity getters below do the same.
     */
    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public double getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(int receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public double getDamageQuantity() {
        return damageQuantity;
    }

    public void setDamageQuantity(int damageQuantity) {
        this.damageQuantity = damageQuantity;
    }

    public double getLostQuantity() {
        return lostQuantity;
    }

    public void setLostQuantity(int lostQuantity) {
        this.lostQuantity = lostQuantity;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

/*
 * Converts a list of MockGoodsBean into ALCT SDK Goods objects, one per bean and in the same
 * order, by reading each bean's public fields directly.
 */
package com.miterel.driver.entity;

import java.util.ArrayList;
import java.util.List;

public class MockGoods {


    public static List<com.alct.mdp.model.Goods> init(List<MockGoodsBean> mockGoodsBeans) {
        List<com.alct.mdp.model.Goods> goodsList = new ArrayList<>();

        // An empty input gives an empty list, while a null list throws NullPointerException here.
        for(MockGoodsBean mockGoodsBean : mockGoodsBeans) {
            com.alct.mdp.model.Goods goods = new com.alct.mdp.model.Goods();
            goods.setItemNo(mockGoodsBean.itemNo);//货物序号
            goods.setGoodsName(mockGoodsBean.goodsName);//货物名称
            goods.setQuantity(mockGoodsBean.quantity);//装货数量
            goods.setReceivedQuantity(mockGoodsBean.receivedQuantity);//签收数量
            goods.setDamageQuantity(mockGoodsBean.damageQuantity);//损害数量
            goods.setLostQuantity(mockGoodsBean.lostQuantity);//损失数量
            goods.setUnit(mockGoodsBean.unit);
            goodsList.add(goods);
        }
        return goodsList;
    }

}

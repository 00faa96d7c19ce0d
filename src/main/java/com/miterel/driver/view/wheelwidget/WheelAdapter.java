package com.miterel.driver.view.wheelwidget;

/**
 * Wheel adapter interface 显示在滚轮组件上面的数据适配容器，存放了滚轮组件上面显示的数据
 */
public interface WheelAdapter {
    // 获取指定索引的值
    String getItem(int index);

    // 获取滚轮上显示的数据的个数
    int getItemsCount();

    // 获取显示在滚轮组件上的字符串序列中最长（个数）的一项的长度
    int getMaximumLength();
}

package com.miterel.driver.ui.grab;

import com.miterel.driver.ui.goodssource.GoodsFragment;

/**
 * 货源：司机端第一个标签页（grab_rb），即交易端的货源页面。
 */
public class GrabFragment extends GoodsFragment {
}

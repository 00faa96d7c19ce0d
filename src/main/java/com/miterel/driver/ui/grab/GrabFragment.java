package com.miterel.driver.ui.grab;

import com.miterel.driver.ui.DriverBaseFragment;

/**
 * 货源：司机端第一个标签页（grab_rb）。没有自己的布局和数据，页面为空。
 */
public class GrabFragment extends DriverBaseFragment {

	@Override
	protected void initView() {
	}
}

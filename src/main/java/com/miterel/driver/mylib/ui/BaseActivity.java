package com.miterel.driver.mylib.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.example.libmycenter_pro.R;

/**
 * 会员中心 Activity 基类：the app's base activity, with the library's title types.
 */
public abstract class BaseActivity extends AsyncDataActivity {

	/**
	 * 设置标题、返回键及沉浸式状态栏。type 21 另显示筛选(R.id.screen)，22 另显示 R.id.delete，
	 * 其余只显示返回键
	 */
	@Override
	public void initTitile(String title, RelativeLayout titlelayout, int type) {
		super.initTitile(title, titlelayout, 3);
		if (type == 21) {
			findViewById(R.id.screen).setVisibility(View.VISIBLE);
		} else if (type == 22) {
			findViewById(R.id.delete).setVisibility(View.VISIBLE);
		}
	}
}

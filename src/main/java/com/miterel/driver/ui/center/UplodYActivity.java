package com.miterel.driver.ui.center;

import com.miterel.driver.R;

/**
 * 上传运价附件：与 UplodActivity 同一约定（888 打开，111 返回 "code"、"urls"），用自己的布局
 */
public class UplodYActivity extends UplodActivity {

	@Override
	protected int layout() {
		return R.layout.activity_uplody;
	}
}

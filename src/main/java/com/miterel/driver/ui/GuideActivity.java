/*
 * Shows four guide images through NaviActivity's initView and opens LoginActivity from
 * jumpToActivity; requestData is empty because the guide loads no data.
 */
package com.miterel.driver.ui;

import android.os.Bundle;

import com.cyveno.common.ui.NaviActivity;
import com.cyveno.common.utils.UIHelper;
import com.miterel.driver.R;

/**
 * <p> 导航页面
 */
public class GuideActivity extends NaviActivity {

	private int[] guideImgs=new int[]{R.drawable.navi1,R.drawable.navi2,R.drawable.navi3,R.drawable.navi4};

	@Override
	protected void requestData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(guideImgs);
	}

	@Override
	public void jumpToActivity() {
		UIHelper.startActivity(mContext, LoginActivity.class);
	}

}

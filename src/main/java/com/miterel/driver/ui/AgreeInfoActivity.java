/*
 * Shows an agreement in a WebView as HTML taken from the "agree_info" intent extra, under a title
 * bar set up with type 2 (back and screen buttons).
 */
package com.miterel.driver.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;

/***
 * 查看协议
 */
public class AgreeInfoActivity extends BaseActivity {
	@ViewInject(R.id.content)
	private WebView content;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	private String cont="12333333";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_agreeinfo);
		ViewUtils.inject(this);
		initTitile("会员注册协议", title_layout, 2);
		// The extra always replaces the initial placeholder text; when the extra is absent,
		// getStringExtra returns null and cont becomes null.
		cont=getIntent().getStringExtra("agree_info");
		// A null base URL with the "text/html" MIME type and UTF-8 encoding renders the string as
		// inline markup.
		content.loadDataWithBaseURL(null, cont, "text/html", "utf-8", null);
	}

	@Override
	protected void initdata() {
	}
}

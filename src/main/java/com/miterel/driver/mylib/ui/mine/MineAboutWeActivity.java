/*
 * Shows the about page, made of a text block and a logo image that are each loaded by their own
 * request. initdata sends both requests at once, and handleUiData tells the replies apart by tag,
 * so they may arrive in either order. Failures are ignored.
 */
package com.miterel.driver.mylib.ui.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.ImageUtil;

/**
 * 关于我们
 * 
 * @ClassName MineAboutWeActivity
 */
public class MineAboutWeActivity extends BaseActivity {

	private RelativeLayout title_layout;
	private BaseApplicationOne mApplication;

	private Context mContext;
	private TextView contents;
	private ImageView img_log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_about_we);
		ViewUtils.inject(this);
		initViewId();
		initTitile("关于我们", title_layout, 3);
		// Assigned after initTitile and used only when a logo reply arrives.
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		initview();

	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		contents = (TextView) findViewById(R.id.content);
		img_log = (ImageView) findViewById(R.id.img_log);
	}

	@Override
	protected void initdata() {
		mApplication.sendRequest(this,
				"FOR_ECOMMERCE_MORE_ABOUTUS");
		mApplication.sendRequest(this,
				"FOR_ECOMMERCE_MORE_LOGO");
	}

	@Override
	public void handleUiData(Object TAG, Object data) {
		if ("FOR_ECOMMERCE_MORE_ABOUTUS".equals(TAG) && data != null) {
			String item = (String) data;
			// Newlines become <br /> because HTML rendering would otherwise fold them into spaces;
			// e.g. "A\nB" then shows on two lines.
			contents.setText(Html.fromHtml(item.replace("\n", "<br />")));
		}
		if ("FOR_ECOMMERCE_MORE_LOGO".equals(TAG) && data != null) {
			String logo = (String) data;
			// An empty logo path leaves the image view as laid out. Any other path is appended to
			// Constants.SERVICE_URL to form the image address.
			if (!logo.equals("")) {
				ImageUtil imgUtils = new ImageUtil(mContext);
				imgUtils.display(img_log, Constants.SERVICE_URL + logo);
			}
		}
	}

	@Override
	public void handleError(Object TAG, Object data) {
	}
}

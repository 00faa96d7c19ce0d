/*
 * Fetches contact details with one request and lets the user call either of two numbers. initdata
 * sends the request, and handleUiData fills the five text views from the returned Link. Tapping
 * either number row opens a confirmation dialog built by showdialog, whose confirm button calls
 * that number.
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.entity.Link;
import com.miterel.driver.mylib.ui.BaseActivity;

/**
 * @Description:我的页面里《联系我们》
 */
public class MineLinkWeActivity extends BaseActivity {
	private RelativeLayout title_layout;
	private Context mContext;
	private BaseApplicationOne mApplication;

	private TextView phonenum;
	private TextView telphone;
	private TextView email;
	private TextView qq;
	private TextView address;

	private LinearLayout newmasege;
	private LinearLayout lingsheng;
	/**
	 * Holds the dialog now shown so its button listeners can dismiss it; each showdialog call
	 * replaces it.
	 */
	private Dialog messdialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_linkwe);
		ViewUtils.inject(this);
		initViewId();
		initTitile("联系我们", title_layout, 3);
		mContext = this;
		mApplication = (BaseApplicationOne) getApplication();
		init();
	}

	private void initViewId() {
		title_layout = (RelativeLayout) findViewById(R.id.title_layout);
		phonenum = (TextView) findViewById(R.id.phonenum);
		telphone = (TextView) findViewById(R.id.telphone);
		email = (TextView) findViewById(R.id.email);
		qq = (TextView) findViewById(R.id.qq);
		address = (TextView) findViewById(R.id.address);

		newmasege = (LinearLayout) findViewById(R.id.newmasege);
		lingsheng = (LinearLayout) findViewById(R.id.lingsheng);
		newmasege.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens while the label is empty, for example before the contact reply
				// has filled it.
				if (!"".equals(phonenum.getText().toString())) {
					MineLinkWeActivity.this.showdialog(phonenum.getText().toString());
				}
			}
		});
		// This row dials the mobile number, while the row above dials the phone field.
		lingsheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"".equals(telphone.getText().toString())) {
					MineLinkWeActivity.this.showdialog(telphone.getText().toString());
				}
			}
		});
	}

	@Override
	protected void initdata() {
		mApplication.sendRequest(this, "FOR_ECOMMERCE_MORE_CONNECTION");
	}

	@Override
	public void handleUiData(Object key, Object data) {
		if ("FOR_ECOMMERCE_MORE_CONNECTION".equals(key)) {
			// A null reply leaves the labels unchanged.
			if (data != null) {
				Link link = (Link) data;
				phonenum.setText(link.phone);
				telphone.setText(link.mobile);
				qq.setText(link.qq);
				email.setText(link.email);
				address.setText(link.address);
			}
		}
	}

	@Override
	public void handleError(Object key, Object data) {
		// Errors go only to the base class handling; no view here is changed.
		super.handleError(key, data);
	}

	/**
	 * Builds a new dialog from phone_dialog on each call; "no" closes it, and "yes" starts a call
	 * to the given number and then closes it.
	 */
	private void showdialog(final String phone) {
		View view = inflater.inflate(R.layout.phone_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_phone.setText(phone);
		view.findViewById(R.id.no).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						messdialog.dismiss();
					}
				});
		view.findViewById(R.id.yes).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly, without the dialer asking first,
						// which on Android requires the CALL_PHONE permission.
						Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
						startActivity(intent);
						messdialog.dismiss();
					}
				});
		builder.setView(view);
		messdialog = builder.create();
		messdialog.show();
	}
}

/*
 * Shows the sender and the receiver of one goods detail record: name, customer, phone and a
 * space-joined address for each. onCreateView inflates and injects the views, reads the
 * GoodsDetailInfo from the "goodsDetailInfo" argument, and then calls init to fill them. Status
 * "3" enables the two sections, but their click cases do nothing. The request and result callbacks
 * only defer to BaseFragment.
 */
package com.miterel.driver.ui.center.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.ui.BaseFragment;

/**
 * 合同详情
 * 
 */
@SuppressLint("ValidFragment")
public class MasterTransportInfoFragment extends BaseFragment {
	@ViewInject(R.id.transport_people_st)
	private TextView people_st;
	@ViewInject(R.id.transport_cust_st)
	private TextView cust_st;
	@ViewInject(R.id.transport_phone_st)
	private TextView phone_st;
	@ViewInject(R.id.transport_site_st)
	private TextView site_st;
	@ViewInject(R.id.transport_people_re)
	private TextView people_re;
	@ViewInject(R.id.transport_cust_re)
	private TextView cust_re;
	@ViewInject(R.id.transport_phone_re)
	private TextView phone_re;
	@ViewInject(R.id.transport_site_re)
	private TextView site_re;
	@ViewInject(R.id.lay_send)
	private LinearLayout lay_send;
	@ViewInject(R.id.lay_collect)
	private LinearLayout lay_collect;
	public GoodsDetailInfo goodsDetailInfo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.item_master_transport, container, false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// The arguments must hold the record, because init reads its fields right away.
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable("goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		// Only status "3" enables lay_send and lay_collect. Any other status, including null,
		// disables them, since "3".equals(null) is false.
		if ("3".equals(goodsDetailInfo.status)) {
			lay_send.setEnabled(true);
			lay_collect.setEnabled(true);
		} else {
			lay_send.setEnabled(false);
			lay_collect.setEnabled(false);
		}
		// Concatenating "" turns a null field into the literal text "null" rather than an empty
		// label.
		people_st.setText(goodsDetailInfo.consigner + "");
		cust_st.setText(goodsDetailInfo.custCon + "");
		phone_st.setText(goodsDetailInfo.phoneCon + "");
		// Province, city, county and street are joined with single spaces, and null parts appear
		// as "null".
		site_st.setText(goodsDetailInfo.provinceStN + " "
				+ goodsDetailInfo.cityStName + " "
				+ goodsDetailInfo.countyStN + " " 
				+ goodsDetailInfo.addrSt);
		people_re.setText(goodsDetailInfo.recipients + "");
		cust_re.setText(goodsDetailInfo.custRe + "");
		phone_re.setText(goodsDetailInfo.phoneRe + "");
		site_re.setText(goodsDetailInfo.provinceReN + " "
				+ goodsDetailInfo.cityReName + " "
				+ goodsDetailInfo.countyReN + " " 
				+ goodsDetailInfo.addrRe);
	}

	/**
	 * Both cases are empty, so taps on the enabled sections have no effect.
	 */
	@OnClick({ R.id.lay_send, R.id.lay_collect})
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.lay_send:
			// 发货信息
			break;
		case R.id.lay_collect:
			// 收货信息
			break;
		default:
			break;
		}
	}

	/**
	 * Defers to BaseFragment; this fragment sends no requests of its own.
	 */
	@Override
	public void handleUiData(Object requestTag, Object result) {
		super.handleUiData(requestTag, result);
	}

	@Override
	public void handleError(Object requestTag, Object result) {
		super.handleError(requestTag, result);
	}
	
	/**
	 * Passes results straight to the superclass; no request code is handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

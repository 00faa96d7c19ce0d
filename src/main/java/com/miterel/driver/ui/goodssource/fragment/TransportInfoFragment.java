/*
 * Shows the shipper and receiver blocks of a goods source from the "goodsDetailInfo" argument.
 * onCreateView inflates and injects the views, reads the argument and calls init. init copies
 * names, customers and phones and builds each address line. The two data callbacks only pass
 * through to BaseFragment.
 */
package com.miterel.driver.ui.goodssource.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.ui.BaseFragment;

@SuppressLint("ValidFragment")
public class TransportInfoFragment extends BaseFragment {// 运输节点

	@ViewInject(R.id.people_st)
	private TextView people_st; // 发货人
	@ViewInject(R.id.cust_st)
	private TextView cust_st; // 客户
	@ViewInject(R.id.phone_st)
	private TextView phone_st; // 发货人电话
	@ViewInject(R.id.site_st)
	private TextView site_st; // 发货地点

	@ViewInject(R.id.people_re)
	private TextView people_re; // 收货人
	@ViewInject(R.id.cust_re)
	private TextView cust_re; // 客户
	@ViewInject(R.id.phone_re)
	private TextView phone_re; // 收货人电话
	@ViewInject(R.id.site_re)
	private TextView site_re; // 收货地点

	private GoodsDetailInfo goodsDetailInfo;

	public TransportInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_transport_info, container,
				false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// getArguments must hold a GoodsDetailInfo under this key before the view is created,
		// since init dereferences it for every field.
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo");
		init();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		TRTSLog.e("===trrrr===");
		// 发货人拼接
		people_st.setText(goodsDetailInfo.consigner);
		cust_st.setText(goodsDetailInfo.custCon);
		phone_st.setText(goodsDetailInfo.phoneCon);

		// The address joins province, city, county and street with single spaces. Java
		// concatenation turns a null part into the text "null", so a null county gives "P C null
		// Street".
		site_st.setText(goodsDetailInfo.provinceStN + " "
				+ goodsDetailInfo.cityStName + " "
				+ goodsDetailInfo.countyStN + " "
				+ goodsDetailInfo.addrSt);

		// 收货人拼接
		people_re.setText(goodsDetailInfo.recipients);
		cust_re.setText(goodsDetailInfo.custRe);
		phone_re.setText(goodsDetailInfo.phoneRe);

		// The receiver address is built the same way from the matching Re fields.
		site_re.setText(goodsDetailInfo.provinceReN + " "
				+ goodsDetailInfo.cityReName + " "
				+ goodsDetailInfo.countyReN + " "
				+ goodsDetailInfo.addrRe);
	}

	@Override
	public void handleUiData(Object type, Object obj) {
		super.handleUiData(type, obj);
	}

	@Override
	public void handleError(Object type, Object obj) {
		super.handleError(type, obj);
	}

}

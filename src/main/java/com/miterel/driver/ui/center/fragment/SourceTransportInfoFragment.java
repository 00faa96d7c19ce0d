/*
 * Displays the sender and receiver details of the GoodsDetailInfo passed in the fragment arguments
 * under "goodsDetailInfo", and lets them be replaced from a picked AddressInfo. onCreateView
 * inflates and injects the views, reads the argument and then calls init, which enables the two
 * address rows only for status "3" and fills both text groups. onActivityResult handles request
 * 110 with result 11 for the sender side and request 220 with result 22 for the receiver side.
 * Each case updates the text views and also writes the picked values back into the shared
 * goodsDetailInfo object.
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
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

@SuppressLint("ValidFragment")
public class SourceTransportInfoFragment extends BaseFragment {

	/**
	 * Receiver row; init enables it only when the status is "3", and its clicks are routed to
	 * Onclick.
	 */
	@ViewInject(R.id.lay_collect)
	private LinearLayout lay_collect;

	@ViewInject(R.id.lay_send)
	private LinearLayout lay_send;

	/**
	 * The _st views show the sender side (consigner, custCon, phoneCon, start address); the
	 * matching _re views below show the receiver side.
	 */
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
	/**
	 * Filled in onCreateView; init reads it, and onActivityResult changes its sender or receiver
	 * fields in place.
	 */
	public GoodsDetailInfo goodsDetailInfo = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // The layout must be inflated and injected before init, otherwise every @ViewInject field
		 // would still be null when init sets text.
		 mView = inflater.inflate(
				R.layout.item_source_transport, container, false);
		 ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		// If the arguments lack this key, goodsDetailInfo stays null and init throws a
		// NullPointerException at the status check.
		goodsDetailInfo = (GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo");
		init();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		// Comparing from the literal means a null status does not throw and simply disables both
		// rows, like any status other than "3".
		if ("3".equals(goodsDetailInfo.status)) {
			lay_send.setEnabled(true);
			lay_collect.setEnabled(true);
		} else {
			lay_send.setEnabled(false);
			lay_collect.setEnabled(false);
		}

		// The "" + prefix turns the field into a String, so a null field is shown as the text
		// "null".
		people_st.setText("" + goodsDetailInfo.consigner);
		cust_st.setText("" + goodsDetailInfo.custCon);
		phone_st.setText("" + goodsDetailInfo.phoneCon);
		// Joins the four start-address parts with single spaces, e.g. "P C D street"; any null
		// part appears as "null".
		site_st.setText(goodsDetailInfo.provinceStN + " "
				+ goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN
				+ " " + goodsDetailInfo.addrSt);
		people_re.setText("" + goodsDetailInfo.recipients);
		cust_re.setText("" + goodsDetailInfo.custRe);
		phone_re.setText("" + goodsDetailInfo.phoneRe);
		site_re.setText(goodsDetailInfo.provinceReN + " "
				+ goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN
				+ " " + goodsDetailInfo.addrRe);
	}

	@Override
	public void handleUiData(Object taskType, Object param) {

		super.handleUiData(taskType, param);
	}

	@Override
	public void handleError(Object taskType, Object param) {

		super.handleError(taskType, param);
	}

	@OnClick({ R.id.lay_send, R.id.lay_collect })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.lay_send:
			break;
		case R.id.lay_collect:
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 110:
			if (resultCode==11) {
				// The intent is assumed to be non-null and to carry an "addressInfo" extra
				// whenever the result code matches.
				AddressInfo mAddressInfo=(AddressInfo)data.getSerializableExtra("addressInfo");
				people_st.setText(""+mAddressInfo.getName());
				// The company text is re-shown from the existing custCon; only name, phone and
				// address come from the pick.
				cust_st.setText(""+goodsDetailInfo.custCon);
				phone_st.setText(""+mAddressInfo.getPhone());
				site_st.setText(mAddressInfo.getArea()+" "+mAddressInfo.getAddress());
				goodsDetailInfo.consigner=""+mAddressInfo.getName();
				goodsDetailInfo.phoneCon=""+mAddressInfo.getPhone();
				String mArea = mAddressInfo.getArea().toString();
				// The area must hold at least three space-separated parts, e.g. "P C D" gives [P,
				// C, D]; with fewer parts result[1] or result[2] throws
				// ArrayIndexOutOfBoundsException.
				String[] result = mArea.split(" ");
				goodsDetailInfo.provinceStN=result[0];
				goodsDetailInfo.cityStName=result[1];
				goodsDetailInfo.countyStN=result[2];
				goodsDetailInfo.addrSt=mAddressInfo.getAddress();
			}
			break;
		case 220:
			if (resultCode==22) {

				AddressInfo mAddressInfo=(AddressInfo)data.getSerializableExtra("addressInfo");
				people_re.setText(""+mAddressInfo.getName());
				cust_re.setText(""+goodsDetailInfo.custRe);
				phone_re.setText(""+mAddressInfo.getPhone());
				site_re.setText(mAddressInfo.getArea()+" "+mAddressInfo.getAddress());
				goodsDetailInfo.recipients=""+mAddressInfo.getName();
				goodsDetailInfo.phoneRe=""+mAddressInfo.getPhone();
				// Same three-part split as the sender case, stored into the receiver fields.
				String mArea = mAddressInfo.getArea().toString();
				String[] result = mArea.split(" ");
				goodsDetailInfo.provinceReN=result[0];
				goodsDetailInfo.cityReName=result[1];
				goodsDetailInfo.countyReN=result[2];
				goodsDetailInfo.addrRe=mAddressInfo.getAddress();
			
			}
			break;

		default:
			break;
		}
		// Reached for every request code, including the ones not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}

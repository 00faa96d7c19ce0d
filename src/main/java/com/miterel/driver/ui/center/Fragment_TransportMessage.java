/*
 * Shows the shipper and receiver side of an order by copying the plain text fields of the
 * DetailsInfo, passed under the "info" argument, straight into eight labels. There is no parsing
 * or conversion, and nothing in the view responds to taps.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.ui.center.entity.DetailsInfo;

@SuppressLint("ValidFragment")
public class Fragment_TransportMessage extends Fragment {
	@ViewInject(R.id.transport_people_st) private TextView peoplest;//发货人
	@ViewInject(R.id.transport_people_re) private TextView peoplere;//收货人
	@ViewInject(R.id.transport_cust_st) private TextView custst;//发货客户
	@ViewInject(R.id.transport_cust_re) private TextView custre;//收货客户
	@ViewInject(R.id.transport_phone_st) private TextView phonest;//发货联系电话
	@ViewInject(R.id.transport_phone_re) private TextView phonere;//收货联系电话
	@ViewInject(R.id.transport_site_st) private TextView sitest;//发货地址
	@ViewInject(R.id.transport_site_re) private TextView sitere;//收货地址
	private DetailsInfo info;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_details_transport, null);
		ViewUtils.inject(this, v);
		// The fragment needs the "info" argument; each label below takes one DetailsInfo text
		// field without change, and the sender fields come before the receiver fields.
		info = (DetailsInfo) getArguments().getSerializable("info");
		peoplest.setText(info.getConsigner());
		peoplere.setText(info.getRecipients());
		custst.setText(info.getCustCon());
		custre.setText(info.getCustRe());
		phonest.setText(info.getPhoneCon());
		phonere.setText(info.getPhoneRe());
		sitest.setText(info.getDispatchPlace());
		sitere.setText(info.getReceiverPlace());
		
		return v;
	}
}

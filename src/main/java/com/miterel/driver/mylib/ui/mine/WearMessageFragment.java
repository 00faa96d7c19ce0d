/*
 * Fragment that shows a warehouse record's details in twelve text fields. onCreateView inflates
 * the layout, reads the serializable "info" argument, and looks up every TextView in initViewId.
 * It then copies the matching WearHouseInfo getter value into each one.
 */
package com.miterel.driver.mylib.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.view.wheelwidget.data.WearHouseInfo;

@SuppressLint("ValidFragment")
public class WearMessageFragment extends Fragment {
	private TextView risk, register, yield, deal, number, date, useable,
			form;
	private TextView wearname, state, goodsname, goodstype;
	private WearHouseInfo info;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup group = (ViewGroup) inflater.inflate(R.layout.fragment_wearmessage, null);
		ViewUtils.inject(this, group);
		// The caller must supply a WearHouseInfo under "info" in the arguments, because it is read
		// without a null check.
		info = (WearHouseInfo) getArguments().getSerializable("info");
		initViewId(group);
		// The views can be filled only after initViewId has found them; setting text before that
		// call would hit null fields. Field names and getters mostly match, except that number
		// shows getWearnumber.
		date.setText(info.getRegdate());
		deal.setText(info.getDeal());
		form.setText(info.getForm());
		goodsname.setText(info.getGoodsname());
		goodstype.setText(info.getGoodstype());
		number.setText(info.getWearnumber());
		register.setText(info.getRegister());
		risk.setText(info.getRisk());
		state.setText(info.getState());
		useable.setText(info.getUseable());
		wearname.setText(info.getWearname());
		yield.setText(info.getYield());
		return group;
	}

	private void initViewId(ViewGroup group) {
		date = (TextView) group.findViewById(R.id.wearmessage_date);
		deal = (TextView) group.findViewById(R.id.wearmessage_deal);
		form = (TextView) group.findViewById(R.id.wearmessage_form);
		goodsname = (TextView) group.findViewById(R.id.wearmessage_goodsname);
		goodstype = (TextView) group.findViewById(R.id.wearmessage_goodstype);
		number = (TextView) group.findViewById(R.id.wearmessage_number);
		register = (TextView) group.findViewById(R.id.wearmessage_regist);
		risk = (TextView) group.findViewById(R.id.wearmessage_riskcontrol);
		state = (TextView) group.findViewById(R.id.wearmessage_state);
		useable = (TextView) group.findViewById(R.id.wearmessage_useable);
		wearname = (TextView) group.findViewById(R.id.wearmessage_wearname);
		yield = (TextView) group.findViewById(R.id.wearmessage_yield);
	}
}

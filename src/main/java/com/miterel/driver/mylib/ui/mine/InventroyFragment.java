/*
 * Fills a stock-information page with the fields of one InventroyInfo, which the hosting activity
 * passes in under the "info" argument. onCreateView inflates the layout, looks up each TextView
 * through initViewId, then copies one getter value into each view before returning the inflated
 * tree.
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
import com.miterel.driver.view.wheelwidget.data.InventroyInfo;

/**
 * @ClassName: InventroyFragment
 * @Description: 库存信息
 */
@SuppressLint("ValidFragment")
public class InventroyFragment extends Fragment {
	private InventroyInfo info;
	private TextView atmount;// 库存量
	private TextView billsnimber;// 仓单号
	private TextView freeze;// 冻结
	private TextView goodsplace;// 货物地点
	private TextView housename;// 仓库名称
	private TextView inamount;// 入仓
	private TextView indate;// 入仓日期
	private TextView number;// 库存编号
	private TextView outamount;// 出仓
	private TextView state;// 状态
	private TextView vendername;// 货主名称


	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework attaches the returned view.
		ViewGroup parent = (ViewGroup) inflater.inflate(
				R.layout.fragment_inventroy, null);
		ViewUtils.inject(this, parent);
		// Depends on setArguments having been called with a Bundle holding "info"; otherwise
		// getArguments() returns null here.
		info = (InventroyInfo) getArguments().getSerializable("info");
		// Must run before the setText calls below, which use the views it assigns.
		initViewId(parent);
		// Each value is shown exactly as its getter returns it, with no formatting or fallback for
		// empty fields.
		atmount.setText(info.getInventroyAmount());
		billsnimber.setText(info.getBills());
		freeze.setText(info.getFreeze());
		goodsplace.setText(info.getGoodsPlace());
		housename.setText(info.getHouseName());
		inamount.setText(info.getInAmount());
		indate.setText(info.getIndate());
		number.setText(info.getNumber());
		outamount.setText(info.getOutAmount());
		state.setText(info.getState());
		vendername.setText(info.getVendername());
		return parent;
	}

	/**
	 * Looks up views inside parent rather than the activity, so each lookup stays within this
	 * page's fragment_inventroy layout.
	 */
	private void initViewId(ViewGroup parent) {
		atmount = (TextView) parent.findViewById(R.id.invmessage_atmount);
		billsnimber = (TextView)parent.findViewById(R.id.invmessage_billsnumber);
		freeze = (TextView)parent.findViewById(R.id.invmessage_freeze);
		goodsplace = (TextView)parent.findViewById(R.id.invmessage_goodsplace);
		housename = (TextView)parent.findViewById(R.id.invmessage_housename);
		inamount = (TextView)parent.findViewById(R.id.invmessage_inamount);
		indate = (TextView)parent.findViewById(R.id.invmessage_indate);
		number = (TextView)parent.findViewById(R.id.invmessage_number);
		outamount = (TextView)parent.findViewById(R.id.invmessage_outamount);
		state = (TextView)parent.findViewById(R.id.invmessage_state);
		vendername = (TextView)parent.findViewById(R.id.invmessage_vendername);
	}
}

/*
 * Shows the goods section of an order: type, class, name and weight, all taken from the
 * DetailsInfo passed under the "info" argument. The pending-goods row is always hidden, so only
 * the totals view is used.
 */
package com.miterel.driver.ui.center;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.center.entity.DetailsInfo;

@SuppressLint("ValidFragment")
public class Fragment_Order_GoodsMessage extends Fragment {
	@ViewInject(R.id.goods_tv_type)private TextView type;
	@ViewInject(R.id.goods_tv_pinzhong)private TextView classify;
	@ViewInject(R.id.goods_tv_pinming)private TextView name;
	@ViewInject(R.id.goods_tv_weight)private TextView weight;
	@ViewInject(R.id.goods_tv_daiweight)private TextView total;
	@ViewInject(R.id.wait) private LinearLayout wait;
	@ViewInject(R.id.goodswait) private TextView goodswait;
	@ViewInject(R.id.goodstotal) private TextView goodstotal;
	private DetailsInfo info;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_orderdetails_goods, null);
		ViewUtils.inject(this, v);
		// The fragment depends on the "info" argument being set before it is shown.
		info = (DetailsInfo) getArguments().getSerializable("info");
		wait.setVisibility(View.GONE);
		type.setText(info.getGoodsType());
		classify.setText(info.getGoodsClass());
		name.setText(info.getGoodsName());
		try {
			// The raw weight is parsed, formatted with String2String3 and followed by the unit
			// from getWeightLeft, so "12.5" with unit "吨" is shown as the formatted number and
			// then "吨". A non-numeric weight clears the field rather than showing raw text.
			weight.setText(""+ NumberUtils.String2String3(Double.parseDouble(info.getWeight()))+info.getWeightLeft());
		} catch (NumberFormatException e) {
			weight.setText("");
		}
		return v;
	}
}

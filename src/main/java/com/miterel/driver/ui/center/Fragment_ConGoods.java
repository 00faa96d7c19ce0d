/*
 * Fragment that fills the goods section of an order's details from the DetailsInfo stored in its
 * arguments under "info". It must be created with those arguments, because onCreateView reads them
 * unconditionally. Goods type, class and name are copied as text. Both weights are parsed,
 * formatted with NumberUtils.String2String3 and followed by getWeightLeft(). A weight that is not
 * a number leaves its field blank.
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

import java.text.DecimalFormat;

/**
 * 订单详情 货物管理Fragment
 */
@SuppressLint("ValidFragment")
public class Fragment_ConGoods extends Fragment {
	@ViewInject(R.id.wait)                      private LinearLayout wait;     //是否等待 

	@ViewInject(R.id.goods_tv_daiweight)               private TextView waitweight;   // 待发货物重量
	
	@ViewInject(R.id.goods_tv_type)              private TextView                type;                 //货物类别 
	
	@ViewInject(R.id.goods_tv_pinzhong)         private TextView                 classify;              //货物品种  
	
	@ViewInject(R.id.goods_tv_weight) private TextView weight; //承运重量
	
	@ViewInject(R.id.goods_tv_pinming)  private TextView     name;      //货物名称  
	
	private DetailsInfo info;
	
	DecimalFormat df =  new  DecimalFormat("0.00");
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		ViewGroup goodsview = (ViewGroup) inflater.inflate(
				R.layout.fragment_orderdetails_goods, null);
		
		// Injection runs against the inflated view, not an Activity, so the annotated fields are
		// filled before they are used below.
		ViewUtils.inject(this,goodsview);
		info = (DetailsInfo) getArguments().getSerializable("info");
		// The waiting-weight row is always made visible in this fragment, whatever the order's
		// state.
		wait.setVisibility(View.VISIBLE);
		type.setText(info.getGoodsType());
		classify.setText(info.getGoodsClass());
		name.setText(info.getGoodsName());
		try {
			// For example, a carry weight of "12.5" shows String2String3(12.5) immediately
			// followed by info.getWeightLeft(), with no separator. Non-numeric or empty text
			// throws NumberFormatException and blanks the field.
			weight.setText(NumberUtils.String2String3(Double.parseDouble(info.getCarryweight())) + info.getWeightLeft());
		} catch (NumberFormatException e) {
			weight.setText("");
		}
		try {
			waitweight.setText(NumberUtils.String2String3(Double.parseDouble(info.getWaitWeight())) + info.getWeightLeft());
		} catch (NumberFormatException e) {
			waitweight.setText("");
		}
		
			
		return goodsview;
	}
}

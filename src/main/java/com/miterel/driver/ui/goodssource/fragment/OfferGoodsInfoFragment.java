/*
 * Shows the goods part of an offer detail page from a GoodsDetailInfo stored in the fragment
 * arguments under "goodsDetailInfo". onCreateView inflates the layout, binds the annotated
 * TextViews through ViewUtils.inject, caches the activity and application, reads the argument and
 * then calls init. That order means the views and the data exist before init fills them. init
 * styles the goods-type label by where its value sits in the application's type list, and it
 * formats weight and price from numeric strings.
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
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.BaseFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class OfferGoodsInfoFragment extends BaseFragment {

	@ViewInject(R.id.tv_pinming)
	private TextView tv_pinming;// 品名
	@ViewInject(R.id.tv_type)
	private TextView tv_type;// 货类
	@ViewInject(R.id.tv_pinzhong)
	private TextView tv_pinzhong;// 品种
	@ViewInject(R.id.tv_price)
	private TextView tv_price;// 价格
	@ViewInject(R.id.order_no)
	private TextView order_no;// 订单号
	@ViewInject(R.id.tv_weight)
	private TextView tv_weight;// 重量
	private GoodsDetailInfo goodsDetailInfo = null;

	public OfferGoodsInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_goods_info, container, false);
		// Injection must run before init, because init writes to every annotated field and those
		// fields stay null without it.
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = ((GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo"));

		init();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		List<Bill> listt = mApplication.getTypesList();

		for (int i = 0; i < listt.size(); i++) {
			// The value is matched by name against the application's shared type list, so a null
			// or unlisted goodsTypeValue matches nothing and tv_type keeps its layout text. A
			// match at an odd index gets orange with huo_pao and one at an even index gets
			// textBlue with huo_zhong, so index 1 shows orange and index 2 shows blue.
			if (listt.get(i).name.equals(goodsDetailInfo.goodsTypeValue)) {
				if(i%2 != 0){
					tv_type.setText(goodsDetailInfo.goodsTypeValue);
					tv_type.setTextColor(getResources().getColor(R.color.orange));
					tv_type.setBackgroundResource(R.drawable.huo_pao);
				}else{
					tv_type.setText(goodsDetailInfo.goodsTypeValue);
					tv_type.setTextColor(getResources().getColor(R.color.textBlue));
					tv_type.setBackgroundResource(R.drawable.huo_zhong);
				}				
			}
		}
		order_no.setText(goodsDetailInfo.orderNo);		
		tv_pinzhong.setText(goodsDetailInfo.goodsClassValue);
		tv_pinming.setText(goodsDetailInfo.goodsName);

		// Weight is parsed only when it is non-empty and then goes through
		// NumberUtils.String2String3 with the unit value appended. A non-numeric string makes
		// Double.parseDouble throw NumberFormatException.
		if (goodsDetailInfo.weight != null
				&& !"".equals(goodsDetailInfo.weight)) {
			tv_weight.setText(NumberUtils.String2String3((Double
					.parseDouble(goodsDetailInfo.weight)))
					+ goodsDetailInfo.weightUnitValue);
		}
		// Price keeps its layout text when it is missing or parses to zero. Otherwise the value is
		// divided by 100 before formatting, so "150000" is passed as 1500.0 and gets the 元 suffix.
		if (goodsDetailInfo.totalPrice != null
				&& !"".equals(goodsDetailInfo.totalPrice)
				&& Double.parseDouble(goodsDetailInfo.totalPrice) != 0) {
			tv_price.setText(NumberUtils.String2String2((Double
					.parseDouble(goodsDetailInfo.totalPrice)) / 100) + "元");
		}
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

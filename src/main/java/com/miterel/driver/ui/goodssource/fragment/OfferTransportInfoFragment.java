/*
 * Shows an offer's freight, deposit, payment, invoice and settlement terms from the
 * "goodsDetailInfo" argument. After onCreateView injects the views and reads the argument, init
 * turns numeric strings into scaled amounts, copies text fields, and switches row visibility on
 * the flag fields n15 and n18. The invoice link is wired by the @OnClick annotation during
 * ViewUtils.inject. It opens InvoiceDetailsActivity with the invoice object, or shows a toast when
 * there is none.
 */
package com.miterel.driver.ui.goodssource.fragment;

import android.annotation.SuppressLint;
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
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseFragment;
import com.miterel.driver.ui.center.note.InvoiceDetailsActivity;

@SuppressLint("ValidFragment")
public class OfferTransportInfoFragment extends BaseFragment {

	@ViewInject(R.id.tv_zhifu)
	private TextView tv_zhifu; // 支付
	@ViewInject(R.id.tv_yunfei)
	private TextView tv_yunfei; // 运费
	@ViewInject(R.id.tv_paiche)
	private TextView tv_paiche; // 派车
	@ViewInject(R.id.tv_yanhuo)
	private TextView tv_yanhuo; // 验货
	@ViewInject(R.id.tv_yanpiao)
	private TextView tv_yanpiao; // 验票
	@ViewInject(R.id.tv_kaipiao)
	private TextView tv_kaipiao; // 开票
	@ViewInject(R.id.tv_fapiao)
	private TextView tv_fapiao; // 发票
	@ViewInject(R.id.lay_fukuanm)
	private LinearLayout lay_fukuanm; // 布局
	@ViewInject(R.id.lay_tvpiao)
	private LinearLayout lay_tvpiao; // 布局
	@ViewInject(R.id.lay_fukuan)
	private LinearLayout lay_fukuan; // 布局
	@ViewInject(R.id.tv_fukuan)
	private TextView tv_fukuan; // 付款
	@ViewInject(R.id.tv_yunshu)
	private TextView tv_yunshu1;
	@ViewInject(R.id.tv_talk_yun)
	private TextView tv_talk_yun; // 应付运输费
	@ViewInject(R.id.tv_yun_yun)
	private TextView tv_yun_yun; // 付款时间
	@ViewInject(R.id.tv_jiaoshou)
	private TextView tv_jiaoshou; // 交收方式
	@ViewInject(R.id.tv_jiesuan)
	private TextView tv_jiesuan; // 结算方式
	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu; // 预付
	@ViewInject(R.id.a33)
	private TextView amountLabel;
	@ViewInject(R.id.tv_jiangjia)
	private TextView tv_jiangjia; // 降价
	@ViewInject(R.id.lay_jiangjia)
	private LinearLayout lay_jiangjia;
	@ViewInject(R.id.tv_as)
	private TextView tv_as;
	@ViewInject(R.id.a1)
	private TextView unitLabel;

	@ViewInject(R.id.tv_yunjia)
	private TextView tv_yunjia; // 运价
	@ViewInject(R.id.tv_chengyun)
	private TextView tv_chengyun; // 承运保证金
	private GoodsDetailInfo goodsDetailInfo = null;

	@ViewInject(R.id.lay_aa)
	private LinearLayout lay_aa;

	@ViewInject(R.id.lay_aam)
	private LinearLayout lay_aam;
	@ViewInject(R.id.pushsource_ticket)
	private TextView ticket;

	@ViewInject(R.id.lay_zhifu)
	private LinearLayout lay_zhifu;

	@ViewInject(R.id.lay_jing)
	private LinearLayout lay_jing;

	@ViewInject(R.id.lay_piao)
	private LinearLayout lay_piao;

	public OfferTransportInfoFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.offer_transport_info, container,
				false);
		ViewUtils.inject(this, mView);
		mContext = getActivity();
		mApplication = (BaseApplication) getActivity().getApplication();
		goodsDetailInfo = ((GoodsDetailInfo) getArguments().getSerializable(
				"goodsDetailInfo"));

		init();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void init() {
		// These three view settings apply whatever the data holds.
		tv_as.setText("运输起始单价");

		lay_zhifu.setVisibility(View.GONE);

		lay_jiangjia.setVisibility(View.VISIBLE);

		// n17 is also checked against a lone ".", which Double.parseDouble would reject. A usable
		// value is divided by 100, so "250" is passed as 2.5, and anything else shows 0.00.
		if (goodsDetailInfo.n17 != null && !"".equals(goodsDetailInfo.n17) && !".".equals(goodsDetailInfo.n17)) {
			tv_jiangjia.setText(NumberUtils.String2String2((Double
					.parseDouble(goodsDetailInfo.n17)) / 100));
		} else {
			tv_jiangjia.setText("0.00");
		}

		if (goodsDetailInfo.num3 != null
				&& !"".equals(goodsDetailInfo.num3)) {
			// num3 is divided by 1000 and shown with a percent sign, so "30000" is passed as 30.0.
			tv_yufu.setText(NumberUtils.String2String2(
					(Double.parseDouble(goodsDetailInfo.num3)) / 1000) + "%运输费");
		} else {
			tv_yufu.setText("0.00%运输费");
		}

		// The amount needs both num3 and freightage. Dividing their product by 10000000 is the
		// same as taking num3/1000 percent of freightage/100. For example, num3 "30000" and
		// freightage "500000" give 30% of 5000, which is 1500.
		if(goodsDetailInfo.freightage!=null && !"".equals(goodsDetailInfo.freightage) 
				&& goodsDetailInfo.num3!=null && !"".equals(goodsDetailInfo.num3)){
			amountLabel.setText("(金额" 
					+ NumberUtils.String2String2(Double
							.parseDouble(goodsDetailInfo.num3)
							* Double.parseDouble(goodsDetailInfo.freightage)
							/ 10000000) + ")");
		}else {
			amountLabel.setText("(金额0.00)");
		}

		// 运价
		if (goodsDetailInfo.num2 != null && !"".equals(goodsDetailInfo.num2)) {

			// num2, freightage and carrybail below all follow one rule: divide by 100 when
			// present, otherwise show 0.00.
			tv_yunjia.setText(NumberUtils.String2String2(Double
					.parseDouble(goodsDetailInfo.num2) / 100));
		} else {
			tv_yunjia.setText("0.00");
		}
		
		if (goodsDetailInfo.freightage != null
				&& !"".equals(goodsDetailInfo.freightage)) {
			tv_yunshu1.setText(NumberUtils.String2String2((Double
					.parseDouble(goodsDetailInfo.freightage)) / 100));
		} else {
			tv_yunshu1.setText("0.00");
		}

		// 承运保证金
		if (goodsDetailInfo.carrybail != null
				&& !"".equals(goodsDetailInfo.carrybail)) {
			tv_chengyun
					.setText(NumberUtils.String2String2((Double
							.parseDouble(goodsDetailInfo.carrybail)) / 100));
		} else {
			tv_chengyun.setText("0.00");
		}

		tv_zhifu.setText(goodsDetailInfo.n6); // 支付方式

		tv_yunfei.setText(goodsDetailInfo.n7); // 运输计费
		tv_paiche.setText(goodsDetailInfo.n8); // 派车
		tv_yanhuo.setText(goodsDetailInfo.n9); // 验货
		tv_yanpiao.setText(goodsDetailInfo.n10);// 验票
		tv_kaipiao.setText(goodsDetailInfo.n14); // 开票

		// n15 must be non-null here because equals is called on it. A value of "0" hides
		// lay_tvpiao and the ticket link. Any other value shows lay_tvpiao with invoiceTypeValue
		// but leaves the ticket link's visibility as the layout set it.
		if (goodsDetailInfo.n15.equals("0")) {
			tv_fapiao.setText("无");// 发票
			lay_tvpiao.setVisibility(View.GONE);

			ticket.setVisibility(View.GONE);
		} else {
			tv_fapiao.setText(goodsDetailInfo.invoiceTypeValue);// 发票
			lay_tvpiao.setVisibility(View.VISIBLE);
		}

		tv_fukuan.setText(goodsDetailInfo.payTypeValue);// 付款

		// Only these three payment types set tv_yun_yun. Any other value, null included, leaves
		// its layout text.
		if ("全款预付".equals(goodsDetailInfo.payTypeValue)) {
			tv_yun_yun.setText("生成合同后");
		} else if ("分批预付".equals(goodsDetailInfo.payTypeValue)) {
			tv_yun_yun.setText("生成派车单后");
		} else if ("货到付款".equals(goodsDetailInfo.payTypeValue)) {
			tv_yun_yun.setText("合同运输完成后");
		}

		// An n18 of "0" shows the lay_aam and lay_fukuanm rows. Any other n18, null included,
		// hides both.
		if ("0".equals(goodsDetailInfo.n18)) {
			tv_jiaoshou.setText("线上交收");
			lay_aam.setVisibility(View.VISIBLE);
			lay_fukuanm.setVisibility(View.VISIBLE);
		} else {
			tv_jiaoshou.setText("线下交收");
			lay_aam.setVisibility(View.GONE);
			lay_fukuanm.setVisibility(View.GONE);
		}

		// Only an n19 of "1" selects the first settlement label; null or any other value gives the
		// second.
		if ("1".equals(goodsDetailInfo.n19)) {
			tv_jiesuan.setText("起运量");
		} else {
			tv_jiesuan.setText("运达量");
		}

		// The unit label reads 元/ followed by weightUnitValue, and a null unit becomes the text
		// "null".
		unitLabel.setText("元/" + goodsDetailInfo.weightUnitValue);
	}

	@OnClick({ R.id.pushsource_ticket })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pushsource_ticket:// 查看发票
			Bundle bundle = new Bundle();
			// A missing invoice only shows a toast. Otherwise the invoice object is passed under
			// the key "invoice".
			if (goodsDetailInfo.invoice == null) {
				UIHelper.ToastMessage(mContext, "无发票信息");
			} else {
				bundle.putSerializable("invoice", goodsDetailInfo.invoice);
				UIHelper.startActivity(mContext, InvoiceDetailsActivity.class,
						bundle);
			}
			break;
		}
	}

}

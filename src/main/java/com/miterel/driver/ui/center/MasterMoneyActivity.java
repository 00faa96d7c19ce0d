/*
 * Pays for an order with a payment password and an image verification code. onCreate reads
 * GoodsDetailInfo and Pushlish from the Intent extras in initrr before calling init. initdata
 * shows goods, route and fee details and requests the first code image. A submit sends
 * "submitandpay"; any non-null reply returns result code 250. Leaving by the back key or back
 * image returns 251, and both codes carry order_id and order_no. A failed submit fetches a new
 * code image.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.entity.Pushlish;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MasterMoneyActivity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;

	@ViewInject(R.id.back_master)
	private ImageView back_master;

	@ViewInject(R.id.tv_goodName)
	private TextView tv_goodName;

	@ViewInject(R.id.tv_site_start)
	private TextView tv_site_start;

	@ViewInject(R.id.tv_site_end)
	private TextView tv_site_end;

	@ViewInject(R.id.tv_goodNum)
	private TextView tv_goodNum;

	@ViewInject(R.id.tv_start_price)
	private TextView tv_start_price;

	@ViewInject(R.id.tv_yunshu)
	private TextView tv_yunshu;

	@ViewInject(R.id.tv_yufu)
	private TextView tv_yufu;

	@ViewInject(R.id.edt_zhifu)
	private EditText edt_zhifu;

	@ViewInject(R.id.edt_yanzheng)
	private EditText edt_yanzheng;

	@ViewInject(R.id.tv_zhi)
	private TextView tv_zhi;

	@ViewInject(R.id.tv_orderNo)
	private TextView tv_orderNo;// 订单编号

	@ViewInject(R.id.tv_tuoyun)
	private TextView tv_tuoyun;// 拖运费

	@ViewInject(R.id.tv_dongjie)
	private TextView tv_dongjie;// 冻结资金

	@ViewInject(R.id.tv_zhanghu)
	private TextView tv_zhanghu;// 我的待付账户金额

	@ViewInject(R.id.img_vcode)
	private ImageView img_vcode; // 验证码图片

	private Context mContext;
	private BaseApplication mApplication;

	/**
	 * Both defaults are replaced in initrr by the entities passed in the extras.
	 */
	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();
	private Pushlish pushlish = new Pushlish();

	private Map<String, Object> mapPush = null;

	private Map<String, Object> map = null;

	private String password = "";
	private String order_id = "";
	private String order_no = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_money);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitiless(title_layout);
		initrr();
		init();	
	}

	/**
	 * From API 19 the status bar is translucent, so the title grows by the status bar height to
	 * keep its content below it; the title's layout params must be LinearLayout.LayoutParams for
	 * the cast to work.
	 */
	private void initTitiless(RelativeLayout rlTitle) {
		if (UIHelper.getAndroidSDKVersion() >= 19) {
			// 透明状态栏，标题栏高度加上状态栏高度
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTitle
					.getLayoutParams();
			layoutParams.height = (int) (UIHelper.getStatusBarHeight(this) + getResources()
					.getDimension(R.dimen.title_height));
			rlTitle.setLayoutParams(layoutParams);
		}
	}

	private void initrr() {
		// getExtras must be non-null, since both entities are read from it.
		goodsDetailInfo = (GoodsDetailInfo) getIntent().getExtras()
				.getSerializable("goodsDetailInfo");
		pushlish = (Pushlish) getIntent().getExtras().getSerializable(
				"pushlish");
	}

	@Override
	protected void initdata() {
		order_id = pushlish.order_id;
		order_no = pushlish.order_no;

		tv_orderNo.setText(order_no);
		tv_goodName.setText(goodsDetailInfo.goodsName + "");
		tv_site_start.setText(goodsDetailInfo.provinceStN + " "
				+ goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN
				+ " " + goodsDetailInfo.addrSt);
		tv_site_end.setText(goodsDetailInfo.provinceReN + " "
				+ goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN
				+ " " + goodsDetailInfo.addrRe);
		// weight has no empty guard, so it must already hold a number for parseDouble.
		tv_goodNum.setText(NumberUtils.String2String3(Double
				.parseDouble(goodsDetailInfo.weight))
				+ goodsDetailInfo.weight_unit_value);

		// Empty or null amounts become "0" in goodsDetailInfo itself, so the parseDouble calls
		// below get a number; for example, a missing prepay shows as 0 before formatting.
		if (null == goodsDetailInfo.num2 || "".equals(goodsDetailInfo.num2)) {
			goodsDetailInfo.num2 = "0";
		}

		if (null == goodsDetailInfo.freightage
				|| "".equals(goodsDetailInfo.freightage)) {
			goodsDetailInfo.freightage = "0";
		}

		if (null == goodsDetailInfo.prepay
				|| "".equals(goodsDetailInfo.prepay)) {
			goodsDetailInfo.prepay = "0";
		}

		tv_start_price.setText(NumberUtils.String2String2(Double
				.parseDouble(goodsDetailInfo.num2))
				+ "元/"
				+ goodsDetailInfo.weight_unit_value);

		tv_yunshu.setText(NumberUtils.String2String2(Double
				.parseDouble(goodsDetailInfo.freightage)) + "元");

		tv_yufu.setText(NumberUtils.String2String2(Double
				.parseDouble(goodsDetailInfo.prepay)) + "元");
		
		
		// trx_poundage and freeze are in cents and divided by 100 (250 shows 2.50), while
		// avlb_fund, freightage and prepay are shown without division; empty values leave the
		// labels as laid out.
		if (null != pushlish.trx_poundage && !"".equals(pushlish.trx_poundage)) {
			tv_tuoyun.setText(NumberUtils.String2String2(Double
					.parseDouble(pushlish.trx_poundage) / 100) + "元");
		}
		
		if(null != pushlish.freeze && !"".equals(pushlish.freeze)){
			tv_dongjie.setText(NumberUtils.String2String2(Double
					.parseDouble(pushlish.freeze) / 100) + "元");
		}
		
		if(null != pushlish.avlb_fund && !"".equals(pushlish.avlb_fund)){
			tv_zhanghu.setText(NumberUtils.String2String2(Double.parseDouble(pushlish.avlb_fund)) + "元");
		}

		// The code image is fetched here on load, again when the image is tapped, and after a
		// failed submit.
		mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns 251 with the order ids, like the back image; super is never called and
		// false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("order_id", order_id);
			intent.putExtra("order_no", order_no);
			setResult(251, intent);
			finish();
	    }
		return false;
	}
	

	@OnClick({ R.id.back_master, R.id.tv_zhi, R.id.img_vcode })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.back_master:
			Intent intent = new Intent();
			intent.putExtra("order_id", order_id);
			intent.putExtra("order_no", order_no);
			setResult(251, intent);
			finish();
			break;
		case R.id.img_vcode:
			mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
			break;
		case R.id.tv_zhi:
			// Both fields must be non-empty; the text is not trimmed, so spaces pass this check.
			if ("".equals(edt_zhifu.getText().toString())) {
				UIHelper.ToastMessage(mContext, "支付密码不能为空");
			} else if ("".equals(edt_yanzheng.getText().toString())) {
				UIHelper.ToastMessage(mContext, "支付验证码不能为空");
			} else {
				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				map.put("password", edt_zhifu.getText().toString());
				map.put("order_id", order_id);
				map.put("checkDigit", edt_yanzheng.getText().toString());
				map.put("tid", BaseApplicationOne.tid);
				mApplication.sendRequest(this, "submitandpay", map);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void handleUiData(Object key, Object result) {
		// The loading dialog is closed for every reply, including the code image.
		UIHelper.closeLoadingDialog();
		if ("ETRADE_SAFEPAY_VTCODE".equals(key)) {
			if (null != result) {
				try {
					// The reply must be a byte array; decodeByteArray returns null for bytes it
					// cannot decode, and a failed cast is caught and printed.
					byte[] pic = (byte[]) result;
					Bitmap bitMap = BitmapFactory.decodeByteArray(pic, 0,
							pic.length);
					img_vcode.setImageBitmap(bitMap);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if ("submitandpay".equals(key)) {
			if (null != result) {
				// Any non-null reply counts as finished: its text is shown and 250 returns the
				// order ids.
				String msg = (String) result;
				UIHelper.ToastMessage(mContext, msg);
				Intent intent = new Intent();
				intent.putExtra("order_id", order_id);
				intent.putExtra("order_no", order_no);
				setResult(250, intent);
				finish();
			}
		}
	}

	@Override
	public void handleError(Object key, Object result) {
		// Only a failed submit is handled, by requesting a new code image.
		if ("submitandpay".equals(key)) {
			mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
		}
	}
}

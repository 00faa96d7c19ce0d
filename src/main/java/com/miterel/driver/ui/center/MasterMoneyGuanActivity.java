/*
 * Shows a payment confirmation screen for an order, taking its details from a GoodsDetailInfo
 * passed in the intent extras. initdata fills the order, route, weight and price views, then asks
 * the application for fund info and a verification-code image. Replies come back into
 * handleUiData, tagged with the request name: fund info fills the fee, frozen and
 * available-balance views, and the image bytes become the code picture. A submit reply is toasted,
 * after which the screen returns result 0x1bc and closes. A failed submit fetches a new code
 * image.
 */
package com.miterel.driver.ui.center;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class MasterMoneyGuanActivity extends BaseActivity {

	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.tv_orderNo)
	private TextView tv_orderNo;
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
	@ViewInject(R.id.tv_tuoyun)
	private TextView tv_tuoyun;
	@ViewInject(R.id.tv_dongjie)
	private TextView tv_dongjie;
	@ViewInject(R.id.tv_zhanghu)
	private TextView tv_zhanghu;
	@ViewInject(R.id.tv_zhi)
	private TextView tv_zhi;
	@ViewInject(R.id.edt_zhifu)
	private EditText edt_zhifu;
	@ViewInject(R.id.edt_yanzheng)
	private EditText edt_yanzheng;
	@ViewInject(R.id.img_vcode)
	private ImageView img_vcode;

	private Context mContext;
	private BaseApplication mApplication;

	/**
	 * This placeholder is replaced in initrr by the serialized "goodsDetailInfo" extra.
	 */
	private GoodsDetailInfo goodsDetailInfo = new GoodsDetailInfo();

	/**
	 * Parameters for queryfundinfo, rebuilt on each initdata call.
	 */
	private Map<String, Object> mapPush = null;

	/**
	 * Parameters for submitandpay, rebuilt on each pay click.
	 */
	private Map<String, Object> map = null;

	private String password = "";
	
	/**
	 * Keeps the last queryfundinfo reply.
	 */
	private Pushlish pushlish = new Pushlish();

	/**
	 * Copied from goodsDetailInfo in initdata and sent with both queryfundinfo and submitandpay.
	 */
	private String order_id = "";

	private String order_no = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_money);
		// This must come before initTitiless, which reads title_layout.
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		initTitiless(title_layout);
		initrr();
		init();
	}

	/**
	 * 当系统版本大于当前版本显示状态栏
	 * 
	 * @param title
	 */
	@TargetApi(19)
	private void initTitiless(RelativeLayout title) {
		// From API 19 the status bar is translucent and content draws under it, so the title bar
		// is made taller by the status bar height plus title_height. The cast requires the title's
		// parent to be a LinearLayout.
		if (UIHelper.getAndroidSDKVersion() >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) title.getLayoutParams();
			param.height = (int) (UIHelper.getStatusBarHeight(this) + getResources().getDimension(R.dimen.title_height));

			title.setLayoutParams(param);
		}
	}

	private void initrr() {
		// Bundle.getSerializable returns null when the key is absent.
		goodsDetailInfo = (GoodsDetailInfo) this.getIntent().getExtras().getSerializable("goodsDetailInfo");
	}

	@Override
	protected void initdata() {
		order_id = goodsDetailInfo.orderId;
		order_no = goodsDetailInfo.orderNo;

		tv_orderNo.setText(order_no);
		tv_goodName.setText("" + goodsDetailInfo.goodsName);

		tv_site_start.setText(goodsDetailInfo.provinceStN + " " + goodsDetailInfo.cityStName + " " + goodsDetailInfo.countyStN + " " + goodsDetailInfo.addrSt);

		tv_site_end.setText(goodsDetailInfo.provinceReN + " " + goodsDetailInfo.cityReName + " " + goodsDetailInfo.countyReN + " " + goodsDetailInfo.addrRe);

		// weight must be numeric text, because unlike the price fields below it gets no "0"
		// default before parseDouble.
		tv_goodNum.setText(NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.weight)) + goodsDetailInfo.weightUnitValue);// 数量

		// A null or empty price field becomes "0" so the parseDouble calls below cannot throw on
		// it.
		if (goodsDetailInfo.num2 == null || "".equals(goodsDetailInfo.num2)) {// 单价
			goodsDetailInfo.num2 = "0";
		}

		if (goodsDetailInfo.freightage == null || "".equals(goodsDetailInfo.freightage)) {// 总价
			goodsDetailInfo.freightage = "0";
		}

		if (goodsDetailInfo.num3 == null || "".equals(goodsDetailInfo.num3)) {
			goodsDetailInfo.num3 = "0";
		}

		// Amounts are stored in hundredths: num2 "12345" is passed to String2String2 as 123.45,
		// then "元/" and the unit are appended.
		tv_start_price.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2) / 100) + "元/" + goodsDetailInfo.weightUnitValue);
		tv_yunshu.setText(NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.freightage) / 100) + "元");

		// Prepayment is num3 × freightage / 10,000,000. For example, num3 "30000" and freightage
		// "500000" give 1.5e10 / 1e7 = 1500.
		tv_yufu.setText(NumberUtils.String2String2(((Double.parseDouble(goodsDetailInfo.num3)) * (Double.parseDouble(goodsDetailInfo.freightage)) / 10000000)) + "元");
		mapPush = new HashMap<String, Object>();
		mapPush.put("order_id", order_id);
		// handleUiData matches the reply by this same name.
		mApplication.sendRequest(this, "queryfundinfo", mapPush);

		// Fetches the code image, which handleUiData receives as a byte array.
		mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
	}

	@OnClick({ R.id.back_master, R.id.tv_zhi, R.id.img_vcode })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.back_master:// "返回",
			finish();
			break;
		case R.id.tv_zhi:// "确认支付",
			// Both fields must be non-empty, but no trimming is done, so spaces alone pass.
			if ("".equals(edt_zhifu.getText().toString())) {
				UIHelper.ToastMessage(mContext, "支付密码不能为空");
				return;
			}
			if ("".equals(edt_yanzheng.getText().toString())) {
				UIHelper.ToastMessage(mContext, "支付验证码不能为空");
				return;
			}

			// handleUiData closes this dialog at its top.
			UIHelper.showLoadingDialog(mContext);
			map = new HashMap<String, Object>();
			map.put("password", edt_zhifu.getText().toString());
			map.put("order_id", order_id);// 订单id，非运单id
			map.put("checkDigit", edt_yanzheng.getText().toString());
			// tid is read from a static field on BaseApplicationOne.
			map.put("tid", BaseApplicationOne.tid);
			mApplication.sendRequest(this, "submitandpay", map);
			break;
		case R.id.img_vcode:// "验证码"
			// Tapping the image requests a fresh code.
			mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
			break;
		default:
			break;
		}
	}

	@Override
	public void handleUiData(Object obj, Object result) {
		// Runs for every reply, whichever request produced it.
		UIHelper.closeLoadingDialog();
		if ("queryfundinfo".equals(obj)) {
			if (result != null) {
				pushlish = (Pushlish) result;
				// A missing field leaves the view's current text unchanged. trx_poundage and
				// freeze are divided by 100, so freeze "2500" shows as 25, while avlb_fund is
				// formatted without dividing.
				if (pushlish.trx_poundage != null && !"".equals(pushlish.trx_poundage)) {
					tv_tuoyun.setText(NumberUtils.String2String2(Double.parseDouble(pushlish.trx_poundage) / 100) + "元");
				}
				if (pushlish.freeze != null && !"".equals(pushlish.freeze)) {
					tv_dongjie.setText(NumberUtils.String2String2(Double.parseDouble(pushlish.freeze) / 100) + "元");
				}
				if (pushlish.avlb_fund != null && !"".equals(pushlish.avlb_fund)) {
					tv_zhanghu.setText(NumberUtils.String2String2(Double.parseDouble(pushlish.avlb_fund)) + "元");
				}
				
			}
		}
		if ("ETRADE_SAFEPAY_VTCODE".equals(obj)) {
			if (result != null) {
				try {
					// A failed cast is caught below. BitmapFactory returns null for bytes it
					// cannot decode, and the view then shows no image.
					byte[] data = (byte[]) result;
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					img_vcode.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if ("submitandpay".equals(obj)) {
			if (result != null) {
				String respon = (String) result;
				UIHelper.ToastMessage(mContext, respon);
				// 0x1bc is 444, the result code handed back to the calling activity.
				setResult(0x1bc);
				finish();
			}
		}

	}

	@Override
	public void handleError(Object where, Object obj) {
		// Only a failed submit is handled: it reloads the code image. Errors from other requests
		// are ignored here.
		if ("submitandpay".equals(where)) {
			mApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
		}
	}

}

/*
 * Shows the detail of one quote order and decides whether the current user may place a quote on
 * it. The order id and status come from the launching intent, and initdata sends a
 * getAuctionDetail request for that id. handleUiData then fills the text views, starts the
 * one-second ticker that advances systime, hides the bid button when a refusal rule applies, and
 * builds three tab fragments that all carry the same GoodsDetailInfo. A bid click checks the same
 * rules again, this time against systime, before it opens OfferActivity. Any RESULT_OK that comes
 * back reloads the detail.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsDetailInfo;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.fragment.PushGoodsInfoFragment;
import com.miterel.driver.ui.center.fragment.PushOtherInfoFragment;
import com.miterel.driver.ui.center.fragment.PushTransportInfoFragment;
import com.miterel.driver.ui.goodssource.OfferActivity;
import com.miterel.driver.ui.goodssource.adpter.ViewPagerAdapter;
import com.miterel.driver.view.ScllorTabView;

import java.util.Date;
import java.util.List;

/**
 * 报价详情界面
 */
public class CenterPushDetailActivity extends BaseActivity {
	@ViewInject(R.id.title_layout)
	private RelativeLayout		title_layout;
	@ViewInject(R.id.tv_bianhao)
	private TextView			tv_bianhao;
	@ViewInject(R.id.tv_way_jingjia)
	private TextView			tv_way_jingjia;
	@ViewInject(R.id.tv_way_chengjiao)
	private TextView			tv_way_chengjiao;
	@ViewInject(R.id.tv_end_time)
	private TextView			tv_end_time;
	@ViewInject(R.id.tv_master_start)
	private TextView			tv_master_start;
	@ViewInject(R.id.tv_master_end)
	private TextView			tv_master_end;
	@ViewInject(R.id.tv_baojia)
	private TextView			tv_baojia;

	@ViewInject(R.id.tv_type)
	private TextView			tv_type;
	@ViewInject(R.id.tv_chankan)
	private TextView			tv_chankan;

	@ViewInject(R.id.bottom_layout)
	private LinearLayout		bottom_layout;

	private BaseApplication		mApplication;
	private Context				mContext;
	/**
	 * id is the only argument of every getAuctionDetail request, so initrr must set it before any
	 * request is sent.
	 */
	private String				id				= "";
	/**
	 * status and status_value come from the intent extras; status_value is shown as-is in tv_type,
	 * and status "1" is the only value that lets tv_baojia start visible.
	 */
	private String				status			= "";
	private String				status_value	= "";
	/**
	 * Stays null until the first successful response; Onclick returns early while it is null,
	 * which also stops systime from being read before it is set.
	 */
	private GoodsDetailInfo		goodsDetailInfo	= null;
	private FragmentManager		manager;
	/**
	 * These three fragments stay null until initFragments runs after a successful load;
	 * onCheckedChanged checks for that.
	 */
	private PushGoodsInfoFragment masterGoodsInfoFragment;
	private PushTransportInfoFragment masterTransportInfoFragment;
	private PushOtherInfoFragment masterOtherInfoFragment;
	private FragmentTransaction	transaction;
	@ViewInject(R.id.goods_detail_rg)
	private RadioGroup			goods_detail_rg;
	@ViewInject(R.id.goods_info_rb)
	private RadioButton			goods_info_rb;
	@ViewInject(R.id.transport_info_rb)
	private RadioButton			transport_info_rb;
	@ViewInject(R.id.other_info_rb)
	private RadioButton			other_info_rb;
	@ViewInject(R.id.radio_bottom_line)
	private ScllorTabView		scllorTabView;



	private List<Fragment>		listFragments;

	@ViewInject(R.id.goods_detail_info_vp)
	private ViewPager			viewPager;
	private ViewPagerAdapter	viewPagerAdapter;

	@ViewInject(R.id.lay_selet)
	private LinearLayout lay_selet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_detail);
		// Injection must run before initTitile and initrr, because both use injected views
		// (title_layout and tv_baojia).
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		manager = getSupportFragmentManager();
		initTitile("报价详情", title_layout, 3);
		initrr();
		init();
	}

	/**
	 * Later checks in handleUiData only ever hide tv_baojia, so this status test is the one place
	 * where it can become visible.
	 */
	private void initrr() {
		Bundle bundle = getIntent().getExtras();
		id = bundle.getString("id");
		status = bundle.getString("status");
		status_value = bundle.getString("status_value");
		if ("1".equals(status)) {
			tv_baojia.setVisibility(View.VISIBLE);
		} else {
			tv_baojia.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity directly and reports the key as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initdata() {
		// The loading dialog stays open until handleUiData closes it when the response arrives.
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "getAuctionDetail", id);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so a RESULT_OK from either OfferActivity (121) or
		// LoginActivity (11) reloads the detail.
		if (resultCode == RESULT_OK) {
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(this, "getAuctionDetail", id);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object requestName, Object result) {
		UIHelper.closeLoadingDialog();
		if ("getAuctionDetail".equals(requestName)) {
			if (result != null) {
				goodsDetailInfo = (GoodsDetailInfo) result;
				// systime is re-seeded on every load, but the ticker starts only while flag is 1,
				// which is the first load; flag then becomes 2, so a reload resets the value
				// without adding a second tick of 1000 per second.
				systime = Long.parseLong(DateUtil.getTimess(mApplication.systime));
				if (flag == 1) {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				flag++;
				tv_bianhao.setText(goodsDetailInfo.orderNo);
				// Only bidType "1" (one quote) and "2" (several quotes) set a label; any other
				// value leaves the text unchanged.
				if ("1".equals(goodsDetailInfo.bidType)) {
					tv_way_jingjia.setText("一次报价");
				} else if ("2".equals(goodsDetailInfo.bidType)) {
					tv_way_jingjia.setText("多次报价");
				}
				// dealType "1" hides lay_selet and "2" shows it; any other value leaves its
				// visibility as the layout set it.
				if ("1".equals(goodsDetailInfo.dealType)) {
					tv_way_chengjiao.setText("自动撮合");
					lay_selet.setVisibility(View.GONE);
				} else if ("2".equals(goodsDetailInfo.dealType)) {
					tv_way_chengjiao.setText("选择成交");
					lay_selet.setVisibility(View.VISIBLE);

				}
				tv_end_time.setText(goodsDetailInfo.selectTime);
				tv_master_start.setText(goodsDetailInfo.startTime);
				tv_master_end.setText(goodsDetailInfo.endTime);
				tv_type.setText(status_value);
				// These checks mirror the refusals in Onclick, so the button disappears in the
				// cases a click would reject; the end time here is compared with the device clock,
				// whereas Onclick compares it with systime.
				if (goodsDetailInfo.clientId != null && mApplication.loginReceive.cust_no != null) {
					if (mApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
						tv_baojia.setVisibility(View.GONE);
					}
				}
				if ("1".equals(goodsDetailInfo.bidType) && "false".equals(goodsDetailInfo.firstBid)) {
					tv_baojia.setVisibility(View.GONE);
				}

				// A missing or empty endTime is treated as already ended.
				if (goodsDetailInfo.endTime != null && !"".equals(goodsDetailInfo.endTime)) {
					long endTime = Long.parseLong(DateUtil.getTimess(goodsDetailInfo.endTime));
					long nowTime = new Date().getTime();
					TRTSLog.e("====endTime====" + endTime);
					TRTSLog.e("====nowTime====" + nowTime);
					// The millisecond gap is compared directly, so 500 ms past the end already
					// counts as ended.
					if (endTime - nowTime < 0) {
						tv_baojia.setVisibility(View.GONE);
					}
				}  else {
					tv_baojia.setVisibility(View.GONE);
				}
				// The fragments are rebuilt on every successful load, so each one receives the
				// freshly loaded goodsDetailInfo.
				initFragments();
			} else {
				// With a null result the tab buttons are disabled, so no tab can be switched.
				goods_info_rb.setEnabled(false);
				transport_info_rb.setEnabled(false);
				other_info_rb.setEnabled(false);
			}

		}
	}

	@Override
	public void handleError(Object requestName, Object error) {
		// The tabs are disabled only for a failed detail request, but super.handleError runs for
		// every request name.
		if ("getAuctionDetail".equals(requestName)) {
			goods_info_rb.setEnabled(false);
			transport_info_rb.setEnabled(false);
			other_info_rb.setEnabled(false);
		}
		super.handleError(requestName, error);
	}

	@Override
	protected void onDestroy() {
		// The ticker re-posts itself every second, so its pending message must be removed here or
		// it keeps running after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * systime is a millisecond timestamp; flag counts loads and is only ever tested against 1.
	 */
	private Long systime;
	private int flag = 1;

	// 每秒推进一次本地记录的服务器时间
	private Handler handler = new Handler() {
														public void handleMessage(
																android.os.Message msg) {
															// The handler re-posts before incrementing, so
															// exactly one message 0 stays queued; a delayed
															// message never runs early, so systime can fall
															// slightly behind real time.
															if (msg.what == 0) {
																handler.sendEmptyMessageDelayed(0, 1000);
																systime += 1000;
															}
														}
													};

	/**
	 * For tv_baojia the refusals are checked in this order: not logged in, no data, own order
	 * (cust_no equals clientId), a one-quote order already quoted (firstBid "false"), then endTime
	 * minus systime; for example, equal values give 0, which is not below 0, so the offer screen
	 * still opens.
	 */
	@OnClick({R.id.tv_baojia, R.id.tv_chankan})
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.tv_baojia:
			if (mApplication.USER_LOGINING) {
				if (goodsDetailInfo == null) {
					return;
				}
				if (goodsDetailInfo.clientId != null && mApplication.loginReceive.cust_no != null) {
					if (mApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
						UIHelper.ToastMessage(mContext, "不能报价自己的信息");
						return;
					}
				}
				if ("1".equals(goodsDetailInfo.bidType) && "false".equals(goodsDetailInfo.firstBid)) {
					UIHelper.ToastMessage(mContext, "已经报过价，不能再次报价");
					return;
				}
				if (goodsDetailInfo.endTime != null && !"".equals(goodsDetailInfo.endTime)) {
					long endTime = Long.parseLong(DateUtil.getTimess(goodsDetailInfo.endTime));
					long nowTime = systime;
					TRTSLog.e("====endTime====" + endTime);
					TRTSLog.e("====nowTime====" + nowTime);
					if (endTime - nowTime < 0) {
						UIHelper.ToastMessage(mContext, "报价已结束，不能报价");
						return;
					} else {
						Bundle bundles = new Bundle();
						// OfferActivity receives the current systime and the serialized
						// goodsDetailInfo; request code 121 brings a RESULT_OK back to
						// onActivityResult.
						bundles.putLong("systime", systime);
						bundles.putSerializable("goodsDetailInfo", goodsDetailInfo);
						startActivityForResult(new Intent(mContext, OfferActivity.class).putExtras(bundles), 121);
					}
				} else {
					UIHelper.ToastMessage(mContext, "报价已结束，不能报价");
					return;
				}
			} else {
				// When not logged in, LoginActivity opens with request code 11, and a RESULT_OK
				// from it reloads the detail.
				startActivityForResult(new Intent(mContext, LoginActivity.class), 11);
			}
			break;
		case R.id.tv_chankan:
			// Passes the loaded order's orderId as order_id to the quote history screen.
			Bundle bundle = new Bundle();
			bundle.putString("order_id", goodsDetailInfo.orderId);
			UIHelper.startActivity(mContext, HistoryBaojiaActivity.class, bundle);

			break;
		default:
			break;
		}
	}
	/**
	 * Shows a confirmation dialog; confirming shows the loading dialog and sends requestName with
	 * the current id, and cancelling sends nothing.
	 */
	private void initrrr(String message, final String requestName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.showLoadingDialog(context);
				mApplication.sendRequest(CenterPushDetailActivity.this, requestName, id);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}
	private void initFragments() {
		// Each fragment gets its own Bundle, but all three hold the same goodsDetailInfo under the
		// key goodsDetailInfo.
		masterGoodsInfoFragment = new PushGoodsInfoFragment();
		Bundle bu = new Bundle();
		bu.putSerializable("goodsDetailInfo", goodsDetailInfo);
		masterGoodsInfoFragment.setArguments(bu);

		masterTransportInfoFragment = new PushTransportInfoFragment();
		Bundle bu1 = new Bundle();
		bu1.putSerializable("goodsDetailInfo", goodsDetailInfo);
		masterTransportInfoFragment.setArguments(bu1);

		masterOtherInfoFragment = new PushOtherInfoFragment();
		Bundle bu2 = new Bundle();
		bu2.putSerializable("goodsDetailInfo", goodsDetailInfo);
		masterOtherInfoFragment.setArguments(bu2);

		// The fragment is replaced explicitly because setChecked on a button that is already
		// checked, as after a reload, fires no change event.
		addFragmentToStack(masterGoodsInfoFragment);
		goods_info_rb.setChecked(true);
	}

	@OnRadioGroupCheckedChange(R.id.goods_detail_rg)
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.goods_info_rb:
			// Before the first successful load the fragments are null, so choosing a tab does
			// nothing.
			if (null != masterGoodsInfoFragment) {
				addFragmentToStack(masterGoodsInfoFragment);
			}
			break;
		case R.id.transport_info_rb:
			if (null != masterTransportInfoFragment) {
				addFragmentToStack(masterTransportInfoFragment);
			}
			break;
		case R.id.other_info_rb:
			if (null != masterOtherInfoFragment) {
				addFragmentToStack(masterOtherInfoFragment);
			}
			break;

		}
	}

	/**
	 * Replaces the content of R.id.framelayout without adding a back stack entry, so only the last
	 * chosen fragment stays attached and Back still finishes the activity through onKeyDown.
	 */
	public void addFragmentToStack(Fragment fm) {
		transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout, fm);
		transaction.commit();
	}

}

/*
 * Shows one freight order's detail in three tabbed fragments and lets a logged-in user quote on an
 * auction, view quotes, negotiate, or take the order at its listed terms. initdata picks one of
 * four load requests by type and login state; handleUiData fills the header, snapshots the server
 * terms into sourceInfo via intsss, and builds the tabs in initvv. The negotiate and take-order
 * handlers read the user's edits from the static GoodsInfoFragment.goodsInfo and
 * OtherInfoFragment.otherInfo and compare them with that snapshot before sending chengyun_qt or
 * chengyun_ykj. For auctions a Handler adds 1000 ms to systime each second, so the deadline check
 * runs against a moving server clock.
 */
package com.miterel.driver.ui.goodssource;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.miterel.driver.entity.Gssss;
import com.miterel.driver.entity.TrxOrderGoodsExt;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.LoginActivity;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.ImageUtil;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.TRTSLog;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.goodssource.adpter.ViewPagerAdapter;
import com.miterel.driver.ui.goodssource.fragment.GoodsInfoFragment;
import com.miterel.driver.ui.goodssource.fragment.OtherInfoFragment;
import com.miterel.driver.ui.goodssource.fragment.TransportInfoFragment;
import com.miterel.driver.view.ScllorTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 货源详情
 */
public class GoodsDetailActivity extends BaseActivity {
	@ViewInject(R.id.goods_detail_rg)
	private RadioGroup goods_detail_rg;
	@ViewInject(R.id.goods_info_rb)
	private RadioButton goods_info_rb;
	@ViewInject(R.id.transport_info_rb)
	private RadioButton transport_info_rb;
	@ViewInject(R.id.other_info_rb)
	private RadioButton other_info_rb;
	@ViewInject(R.id.goods_detail_info_vp)
	private ViewPager viewPager;
	@ViewInject(R.id.radio_bottom_line)
	private ScllorTabView scllorTabView;
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	@ViewInject(R.id.bottom_layout)
	private LinearLayout bottom_layout;
	/**
	 * Rating icon; hidden when the loaded record has no image path, otherwise loaded from
	 * Constants.IMAG_URL plus that path.
	 */
	@ViewInject(R.id.img_rat)
	private ImageView img_rat;
	@ViewInject(R.id.tv_clientName)
	private TextView tv_clientName;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	@ViewInject(R.id.tv_start_time)
	private TextView tv_start_time;
	@ViewInject(R.id.tv_end_time)
	private TextView tv_end_time;
	@ViewInject(R.id.tv_way_master)
	private TextView tv_way_master;
	@ViewInject(R.id.tv_way_chengjia)
	private TextView tv_way_chengjia;

	@ViewInject(R.id.tv_baojia)
	private TextView tv_baojia;
	@ViewInject(R.id.tv_chabaojia)
	private TextView tv_chabaojia;
	@ViewInject(R.id.tv_talk)
	private TextView tv_talk;
	@ViewInject(R.id.tv_yun)
	private TextView tv_yun;
	@ViewInject(R.id.img_type)
	private ImageView img_type;
	/**
	 * Shown only when dealType is "2" and hidden when it is "1"; any other value leaves it as the
	 * layout or an earlier load set it.
	 */
	@ViewInject(R.id.lay_xuan)
	private LinearLayout lay_xuan;
	/**
	 * This and lay_jif are visible only on the auction path (type other than "0") and gone on the
	 * order path, as onCreate sets them.
	 */
	@ViewInject(R.id.view_jif)
	private View view_jif;
	@ViewInject(R.id.lay_jif)
	private LinearLayout lay_jif;
	@ViewInject(R.id.offer_time)
	private TextView offer_time;

	private Context mContext;
	/**
	 * Only the value "0" takes the order path; every other value, null included, takes the auction
	 * path.
	 */
	private String type;// 判断我的订单进入goodssourceinfo 还是竞价记录进入goodssourceinfo
	private String order_id;// 获取订单id
	private String title = "";
	private BaseApplication mApplication;
	private FragmentManager manager;
	private FragmentTransaction transaction;
	private GoodsDetailInfo goodsDetailInfo;
	/**
	 * Sent as the second argument of the two load requests made while not logged in.
	 */
	private String domain_no = "2300";
	public static double wei;
	private List<Fragment> listFragments;
	private boolean isPrice = false;
	private int bb = 1;

	private ViewPagerAdapter viewPagerAdapter;
	List<Fragment> lf = null;
	private String[] menus = null;
	/**
	 * Becomes 1 once initMeus finds "655" among the login's menu codes; nothing in this class
	 * resets it, and it decides which bottom buttons stay visible.
	 */
	private int tuoPoint = 0;
	/**
	 * Set only by the tv_yun handler just before inits or initx reads it: true when the edited
	 * copy wants no invoice or every invoice field matches the snapshot.
	 */
	private boolean isEmpty = false;
	/**
	 * Milliseconds parsed from mApplication.systime on each auction load, then advanced by the
	 * handler; it is unboxed in click, so it must be set before the quote button is tapped.
	 */
	private Long systime;// 系统时间
	/**
	 * Only "100" and "101" pick a title in onCreate; "100" also makes isTrxOrderGoods skip all of
	 * its ext checks.
	 */
	private String trade_type = "";// 区分交易方式
	/**
	 * Held as a field so the Yes and No listeners built in showdialog can dismiss the dialog they
	 * belong to; each call replaces it.
	 */
	private Dialog messdialog = null;

	/**
	 * Recreated by initvv on every successful load; null until then, which makes onCheckedChanged
	 * ignore tab taps.
	 */
	private GoodsInfoFragment goodsInfoFragment = null;
	private TransportInfoFragment transportInfoFragment = null;
	private OtherInfoFragment otherInfoFragment = null;
	/**
	 * Rebuilt on each take-order confirmation in iniss and passed as the chengyun_ykj parameters.
	 */
	private Map<String, Object> map;

	/**
	 * 0 until a tab is checked; when it is 3 the restore dialogs reuse the on-screen
	 * OtherInfoFragment, otherwise they build a detached one.
	 */
	private int types = 0;// 1.货物信息 2.运输信息 3.其他信息
	/**
	 * Snapshot of the server's terms, refreshed by intsss on each load; the negotiate and
	 * take-order paths compare user edits against it, and the restore dialogs hand it back to
	 * OtherInfoFragment.otherinfo.
	 */
	private Gssss sourceInfo = new Gssss();// 始终不变的

	/**
	 * Returned to the caller through setResult after a successful negotiate or take-order reply,
	 * just before finish.
	 */
	private int RESULTCODE = 101;// 回传值

	/**
	 * Counts auction loads; only the first (flag == 1) starts the one-second tick, so reloads
	 * after login or quoting do not stack extra message loops.
	 */
	private int flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// Binds the @ViewInject fields and the @OnClick and @OnRadioGroupCheckedChange methods; it
		// must precede every view access below.
		ViewUtils.inject(this);
		manager = getSupportFragmentManager();
		// 获取是否是竞价记录进入页面的标志
		type = getIntent().getExtras().getString("type");
		order_id = getIntent().getExtras().getString("order_id");
		trade_type = getIntent().getExtras().getString("trade_type");
		// On the order path the quote, view-quote, negotiate and take buttons all start hidden and
		// the trade-type icon shows; handleUiData later only picks that icon.
		if ("0".equals(type)) {// 0:我的订单 1:竞价大厅
			// If trade_type is neither "100" nor "101", title keeps its initial empty string.
			if ("100".equals(trade_type)) {
				title = "我的订单";
			} else if ("101".equals(trade_type)) {

				title = "我的洽谈单";
			}
			bottom_layout.setVisibility(View.VISIBLE);
			tv_talk.setVisibility(View.GONE);
			tv_yun.setVisibility(View.GONE);
			tv_baojia.setVisibility(View.GONE);
			tv_chabaojia.setVisibility(View.GONE);
			view_jif.setVisibility(View.GONE);
			lay_jif.setVisibility(View.GONE);
			img_type.setVisibility(View.VISIBLE);
		} else {
			// Auction path: quote and view-quote visibility is left to initBaojia once data
			// arrives, while the points row shows and the trade-type icon hides.
			title = "竞价详情";
			bottom_layout.setVisibility(View.VISIBLE);
			tv_talk.setVisibility(View.GONE);
			tv_yun.setVisibility(View.GONE);
			view_jif.setVisibility(View.VISIBLE);
			lay_jif.setVisibility(View.VISIBLE);
			img_type.setVisibility(View.GONE);
		}
		initTitile(title, title_layout, 3);
		// mContext and mApplication must be set before any request or dialog code in this class
		// runs.
		mContext = this;
		mApplication = (BaseApplication) getApplication();
		init();
	}

	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once and returns true so the key is consumed; other keys get
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login the permission codes are re-read and the detail reloaded with
		// the logged-in request, since the first load may have used a guest request.
		if (requestCode == LOGINREQUEST && resultCode == RESULT_OK) {
			// type为0时，为我的订单进入，否则是从竞价大厅进入
			TRTSLog.e("===requestCode==aaaa=" + requestCode);
			initMeus();
			// Same split as initdata: type "0" reloads via findOrder, any other type via
			// getAuctionDetail.
			if (!"0".equals(type)) {
				// 获取权限,有无抢单权限
				if (tuoPoint == 1) {
					tv_baojia.setVisibility(View.VISIBLE);
				} else {
					tv_baojia.setVisibility(View.GONE);
				}
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(this, "getAuctionDetail", order_id);
				TRTSLog.e("===getAuctionDetail==");
			} else {
				// 获取权限,有无洽谈和抢单权限
				if (tuoPoint == 1) {
					tv_talk.setVisibility(View.GONE);
					tv_yun.setVisibility(View.GONE);
				} else {
					bottom_layout.setVisibility(View.GONE);
					tv_talk.setVisibility(View.GONE);
					tv_yun.setVisibility(View.GONE);
				}
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(this, "findOrder", order_id);
			}
		}

		// 121 is the request code used when opening OfferActivity from the quote button; the
		// auction detail reloads whatever result code comes back, so the bid state and buttons
		// refresh.
		if (requestCode == 121) {
			UIHelper.showLoadingDialog(mContext);
			mApplication.sendRequest(this, "getAuctionDetail", order_id);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One handler for five views; every button except the phone icon sends a guest to
	 * LoginActivity with LOGINREQUEST, and onActivityResult reloads after login.
	 */
	@OnClick({ R.id.img_phone, R.id.tv_baojia, R.id.tv_chabaojia, R.id.tv_talk, R.id.tv_yun })
	public void click(View v) {
		switch (v.getId()) {
		// Does nothing until goodsDetailInfo is loaded. An empty phone opens no dialog.
		case R.id.img_phone:// 点击拨打电话
			if (goodsDetailInfo != null && goodsDetailInfo.contactphone != null && !goodsDetailInfo.contactphone.equals("")) {
				showdialog(goodsDetailInfo.contactphone + "");
			}
			break;
		case R.id.tv_baojia:
			// The login check comes first, so goodsDetailInfo may still be null when it passes;
			// the null check below then ends the tap without a message.
			if (!BaseApplication.USER_LOGINING) {// 未登录状态
				startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINREQUEST);
				break;
			}
			// 不能竞自己的单

			if (goodsDetailInfo == null) {
				return;
			}
			// A user cannot quote on an order whose clientId equals their own cust_no; if either
			// value is null the check is skipped.
			if (goodsDetailInfo.clientId != null) {
				if (BaseApplication.loginReceive.cust_no != null) {
					if (BaseApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
						UIHelper.ToastMessage(mContext, "不能报价自己的信息");
						return;
					}
				}
			}
			// Single-quote auctions (bidType "1") refuse a second quote when the server reports
			// firstBid as "false"; multi-quote auctions skip this test.
			if ("1".equals(goodsDetailInfo.bidType) && "false".equals(goodsDetailInfo.firstBid)) {
				UIHelper.ToastMessage(mContext, "已经报过价，不能再次报价");
				return;
			}

			// A missing end time is treated as a closed quote window.
			if (goodsDetailInfo.endTime == null || "".equals(goodsDetailInfo.endTime)) {
				UIHelper.ToastMessage(mContext, "报价已结束，不能报价");
				return;
			}

			// Both sides are milliseconds: the deadline comes from DateUtil.getTimess on endTime,
			// the current value from the ticking systime.
			long endTime = Long.parseLong(DateUtil.getTimess(goodsDetailInfo.endTime));
			long nowTime = systime;

			TRTSLog.e("====systime====" + goodsDetailInfo.sysTime);
			TRTSLog.e("====endTime====" + endTime);
			TRTSLog.e("====nowTime====" + nowTime);
			// The millisecond gap is compared directly, so a deadline passed by even 1 ms refuses
			// the bid. Example: endTime - nowTime = -600 is < 0.
			if (endTime - nowTime < 0) {
				UIHelper.ToastMessage(mContext, "报价已结束，不能报价");
				return;
			}

			// OfferActivity receives the loaded order and the current clock value; its return
			// under code 121 triggers a reload in onActivityResult.
			Bundle bundle = new Bundle();
			bundle.putSerializable("goodsDetailInfo", goodsDetailInfo);
			bundle.putLong("systime", systime);
			startActivityForResult(new Intent(mContext, OfferActivity.class).putExtras(bundle), 121);
			break;
		case R.id.tv_chabaojia:// 查看报价
			if (!BaseApplication.USER_LOGINING) {// 未登录状态
				startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINREQUEST);
				break;
			}
			// Opens MasterResultActivity for this order with type "0"; no result is awaited, so
			// nothing reloads on return.
			Bundle bdle = new Bundle();
			bdle.putString("order_id", order_id);
			bdle.putString("type", "0");
			UIHelper.startActivity(mContext, MasterResultActivity.class, bdle);
			break;
		case R.id.tv_talk:// 洽谈
			if (!BaseApplication.USER_LOGINING) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINREQUEST);
				break;
			}
			// Negotiation requires a loaded order, since goodsDetailInfo is dereferenced directly
			// here.
			if (goodsDetailInfo.clientId != null) {
				if (BaseApplication.loginReceive.cust_no != null) {
					if (BaseApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
						UIHelper.ToastMessage(mContext, "不能洽谈自己的信息");
						return;
					}
				}
			}
			// Checks read the user's edits from the fragments' static fields and stop at the first
			// failure with one toast. Weight must be non-empty, non-zero, at most weightLeft and,
			// when num4 is set, at least num4; with weightLeft 30 and num4 5, weights 5 through 30
			// pass.
			if ("".equals(GoodsInfoFragment.goodsInfo.weight_num) || GoodsInfoFragment.goodsInfo.weight_num == null) {
				UIHelper.ToastMessage(mContext, "承运量不能为空或0");
				return;
			} else if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) == 0) {
				UIHelper.ToastMessage(mContext, "承运量不能为空或0");
				return;
			}
			if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) > Double.parseDouble(goodsDetailInfo.weightLeft)) {
				UIHelper.ToastMessage(mContext, "承运量不能大于可承运量");
				return;
			}
			if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
				if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) < Double.parseDouble(goodsDetailInfo.num4)) {
					UIHelper.ToastMessage(mContext, "承运量不能小于最小承运量");
					return;
				}
			}
			// The freight price num2 must be present and parse to a non-zero number.
			if ("".equals(OtherInfoFragment.otherInfo.num2) || OtherInfoFragment.otherInfo.num2 == null) {
				UIHelper.ToastMessage(mContext, "运价不能为空或0");
				return;
			} else if (Double.parseDouble(OtherInfoFragment.otherInfo.num2) == 0) {
				UIHelper.ToastMessage(mContext, "运价不能为空或0");
				return;
			}

			// Only when the server's n18 is "0" do prepay ratio, bail, the n6 to n9 deadlines,
			// invoice data, remark and the ext fields become mandatory; otherwise the dialog opens
			// right after the price check.
			if ("0".equals(goodsDetailInfo.n18)) {
				if ("".equals(OtherInfoFragment.otherInfo.num3) || OtherInfoFragment.otherInfo.num3 == null) {
					UIHelper.ToastMessage(mContext, "预付运费比例不能为空或0");
					return;
				}
				if ("".equals(OtherInfoFragment.otherInfo.carrybail) || OtherInfoFragment.otherInfo.carrybail == null) {
					UIHelper.ToastMessage(mContext, "承运保证金不能为空或0");
					return;
				}
				if ("".equals(OtherInfoFragment.otherInfo.n6) || OtherInfoFragment.otherInfo.n6 == null) {
					UIHelper.ToastMessage(mContext, "支付截止日不能为空");
					return;
				}
				if ("".equals(OtherInfoFragment.otherInfo.n7) || OtherInfoFragment.otherInfo.n7 == null) {
					UIHelper.ToastMessage(mContext, "运费截止日不能为空");
					return;
				}
				if ("".equals(OtherInfoFragment.otherInfo.n8) || OtherInfoFragment.otherInfo.n8 == null) {
					UIHelper.ToastMessage(mContext, "派车截止日不能为空");
					return;
				}
				if ("".equals(OtherInfoFragment.otherInfo.n9) || OtherInfoFragment.otherInfo.n9 == null) {
					UIHelper.ToastMessage(mContext, "验货截止日不能为空");
					return;
				}
				// When the edited n15 is not "0", n10, n14 and invoice are required; when it is
				// "0", invoice is still required if the server's n15 is not "0".
				if (!"0".equals(OtherInfoFragment.otherInfo.n15)) {
					if ("".equals(OtherInfoFragment.otherInfo.n10) || OtherInfoFragment.otherInfo.n10 == null) {
						UIHelper.ToastMessage(mContext, "验票截止日不能为空");
						return;
					}
					if ("".equals(OtherInfoFragment.otherInfo.n14) || OtherInfoFragment.otherInfo.n14 == null) {
						UIHelper.ToastMessage(mContext, "开票截止日不能为空");
						return;
					}
					if (OtherInfoFragment.otherInfo.invoice == null) {
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;

					}
				} else {
					if (!"0".equals(goodsDetailInfo.n15) && OtherInfoFragment.otherInfo.invoice == null) {
						UIHelper.ToastMessage(mContext, "发票信息不能为空");
						return;
					}
				}

				// The ext checks call getTrxOrderGoodsExt() on the edited copy, so that object and
				// its extPayType must be non-null; the oil card value is required only when
				// extPayType is "2".
				if (TextUtils.isEmpty(OtherInfoFragment.otherInfo.remark)) {
					UIHelper.ToastMessage(context, "补充说明不能为空");
					return;
				}
				if (TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getManagementFee())) {
					UIHelper.ToastMessage(context, "管理费不能为空");
					return;
				}
				if (TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getPoundDifference())) {
					UIHelper.ToastMessage(context, "磅差不能为空");
					return;
				}
				if (OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("2") && TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getOilCardValue())) {
					UIHelper.ToastMessage(context, "油卡比例不能为空");
					return;
				}
			}
			// Nothing is sent until the user confirms; the negative button only closes the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否发起洽谈").setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UIHelper.showLoadingDialog(mContext);
					Log.i("===qqqqq===", "确定");
					// Parameters mix sources: weight and the terms come from the edited fragments,
					// while seq_id comes from the loaded order.
					Map<String, Object> params = new HashMap<>();
					params.put("orderId", order_id);
					params.put("seq_id", goodsDetailInfo.seq_id);
					params.put("weight", GoodsInfoFragment.goodsInfo.weight_num);
					params.put("n15", OtherInfoFragment.otherInfo.n15);
					params.put("pay_type", OtherInfoFragment.otherInfo.pay_type);
					// Edited amounts are scaled before NumberUtils formats them: num2 and
					// carrybail divided by 100, num3 by 1000. For example num2 "350" becomes 3.5
					// and num3 "250" becomes 0.25.
					params.put("num2", NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.num2) / 100));
					params.put("num3", NumberUtils.String2String3(Double.parseDouble(OtherInfoFragment.otherInfo.num3) / 1000));
					params.put("carrybail", NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.carrybail) / 100));
					params.put("n6", OtherInfoFragment.otherInfo.n6);
					params.put("n7", OtherInfoFragment.otherInfo.n7);
					params.put("n8", OtherInfoFragment.otherInfo.n8);
					params.put("n9", OtherInfoFragment.otherInfo.n9);
					params.put("n10", OtherInfoFragment.otherInfo.n10);
					params.put("n18", OtherInfoFragment.otherInfo.n18);// 运费付款方式
					params.put("n19", OtherInfoFragment.otherInfo.n19);// 运费付款类型
					params.put("n20", OtherInfoFragment.otherInfo.n20);// 支付方式
					params
							.put(
									"att58",
									OtherInfoFragment.otherInfo.att58);// 卸货地要求
					params.put(
							"att59",
							OtherInfoFragment.otherInfo.att59);// 状态要求
					params
							.put(
									"att60",
									OtherInfoFragment.otherInfo.att60);// 形状要求

					params.put("n14", OtherInfoFragment.otherInfo.n14);
					params
							.put(
									"remark",
									OtherInfoFragment.otherInfo.remark);
					// Ext fields travel as one JSON object; oilCardType is always "2", and
					// oilCardValue carries the edited value only when extPayType is "2", otherwise
					// "0".
					HashMap<String, String> extMap = new HashMap<>();
					extMap.put("poundDifference", OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getPoundDifference());
					extMap.put("managementFee", OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getManagementFee());
					extMap.put("extPayType", OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType());
					extMap.put("goodsSource", OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getGoodsSource());
					if (OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")) {
						extMap.put("oilCardType", "2");
						extMap.put("oilCardValue", OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getOilCardValue());
					} else {
						extMap.put("oilCardType", "2");
						extMap.put("oilCardValue", "0");
					}
					params.put("trxDiscussDetailExt", new JSONObject(extMap));// 扩展字段
					// The invoice sent follows the server's n15, not the edited one: anything but
					// "0" sends the edited invoice fields, "0" sends blank strings with "0" for
					// the four region codes.
					if (!goodsDetailInfo.n15.equals("0")) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("company", OtherInfoFragment.otherInfo.invoice.getCompany());
							jsonObject.put("taxid", OtherInfoFragment.otherInfo.invoice.getTaxid());// 单位纳税人识别号
							jsonObject.put("taxAddr", OtherInfoFragment.otherInfo.invoice.getTaxAddr());// 单位地址
							jsonObject.put("taxPhone", OtherInfoFragment.otherInfo.invoice.getTaxPhone());// 单位电话
							jsonObject.put("taxBank", OtherInfoFragment.otherInfo.invoice.getTaxBank());// 单位开户银行
							jsonObject.put("taxAccount", OtherInfoFragment.otherInfo.invoice.getTaxAccount());// 银行账号
							jsonObject.put("shipName", OtherInfoFragment.otherInfo.invoice.getShipName());// 收票联系人
							jsonObject.put("shipPhone", OtherInfoFragment.otherInfo.invoice.getShipPhone());// 联系人电话
							jsonObject.put("postCode", OtherInfoFragment.otherInfo.invoice.getPostCode());// 邮编

							jsonObject.put("countryNo", OtherInfoFragment.otherInfo.invoice.getCountryNo());// 国家
							jsonObject.put("cityNo", OtherInfoFragment.otherInfo.invoice.getCityNo());// 城市
							jsonObject.put("areaNo", OtherInfoFragment.otherInfo.invoice.getAreaNo());// 地区
							jsonObject.put("countyNo", OtherInfoFragment.otherInfo.invoice.getCountyNo());// 县城

							jsonObject.put("areaName", OtherInfoFragment.otherInfo.invoice.getAreaName());// 地区名称
							jsonObject.put("addr", OtherInfoFragment.otherInfo.invoice.getAddr());// 详细地址
							params.put("invoice", jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("company", "");
							jsonObject.put("taxid", "");// 单位纳税人识别号
							jsonObject.put("taxAddr", "");// 单位地址
							jsonObject.put("taxPhone", "");// 单位电话
							jsonObject.put("taxBank", "");// 单位开户银行
							jsonObject.put("taxAccount", "");// 银行账号
							jsonObject.put("shipName", "");// 收票联系人
							jsonObject.put("shipPhone", "");// 联系人电话
							jsonObject.put("postCode", "");// 邮编

							jsonObject.put("countryNo", "0");// 国家
							jsonObject.put("cityNo", "0");// 城市
							jsonObject.put("areaNo", "0");// 地区
							jsonObject.put("countyNo", "0");// 县城

							jsonObject.put("areaName", "");// 地区名称
							jsonObject.put("addr", "");// 详细地址
							params.put("invoice", jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					mApplication.sendRequest(GoodsDetailActivity.this, "chengyun_qt", params);
					dialog.dismiss();
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
			break;
		case R.id.tv_yun:// 我来运

			// Take-order path: unlike negotiation it does not reject blank values but normalizes
			// them, then compares the edits with the snapshot.
			if (!BaseApplication.USER_LOGINING) {
				startActivityForResult(new Intent(mContext, LoginActivity.class), LOGINREQUEST);
				break;
			}

			// 不能承运自己的单
			if (goodsDetailInfo.clientId != null) {
				if (BaseApplication.loginReceive.cust_no != null) {
					if (BaseApplication.loginReceive.cust_no.equals(goodsDetailInfo.clientId)) {
						UIHelper.ToastMessage(mContext, "不能承运自己的信息");
						return;
					}
				}
			}
			// Blank numeric fields on both the snapshot and the edited copy become "0", so the
			// parseDouble comparisons in inits and initx have a number, and a blank on one side
			// matches a zero on the other.
			if ("".equals(sourceInfo.weight_num) || sourceInfo.weight_num == null) {
				sourceInfo.weight_num = "0";
			}
			if ("".equals(GoodsInfoFragment.goodsInfo.weight_num) || GoodsInfoFragment.goodsInfo.weight_num == null) {
				GoodsInfoFragment.goodsInfo.weight_num = "0";
			}
			if ("".equals(sourceInfo.num2) || sourceInfo.num2 == null) {
				sourceInfo.num2 = "0";
			}
			if ("".equals(OtherInfoFragment.otherInfo.num2) || OtherInfoFragment.otherInfo.num2 == null) {
				OtherInfoFragment.otherInfo.num2 = "0";
			}
			if ("".equals(sourceInfo.num3) || sourceInfo.num3 == null) {
				sourceInfo.num3 = "0";
			}
			if ("".equals(OtherInfoFragment.otherInfo.num3) || OtherInfoFragment.otherInfo.num3 == null) {
				OtherInfoFragment.otherInfo.num3 = "0";
			}
			if ("".equals(sourceInfo.carrybail) || sourceInfo.carrybail == null) {
				sourceInfo.carrybail = "0";
			}
			if ("".equals(OtherInfoFragment.otherInfo.carrybail) || OtherInfoFragment.otherInfo.carrybail == null) {
				OtherInfoFragment.otherInfo.carrybail = "0";
			}

			// Null text fields become "" on both sides, so the equals calls in inits and initx
			// have a receiver and null matches blank.
			if (sourceInfo.att58 == null) {
				sourceInfo.att58 = "";
			}
			if (OtherInfoFragment.otherInfo.att58 == null) {
				OtherInfoFragment.otherInfo.att58 = "";
			}
			if (sourceInfo.att59 == null) {
				sourceInfo.att59 = "";
			}
			if (OtherInfoFragment.otherInfo.att59 == null) {
				OtherInfoFragment.otherInfo.att59 = "";
			}
			if (sourceInfo.att60 == null) {
				sourceInfo.att60 = "";
			}
			if (OtherInfoFragment.otherInfo.att60 == null) {
				OtherInfoFragment.otherInfo.att60 = "";
			}
			if (sourceInfo.remark == null) {
				sourceInfo.remark = "";
			}
			if (OtherInfoFragment.otherInfo.remark == null) {
				OtherInfoFragment.otherInfo.remark = "";
			}

			// isEmpty is true when the edited copy wants no invoice, or when all fifteen invoice
			// fields equal the snapshot's; a single difference makes it false. Every getter on the
			// snapshot's invoice must return non-null, since each is the receiver of equals.
			if ("0".equals(OtherInfoFragment.otherInfo.n15)) {
				isEmpty = true;
			} else {
				if (!sourceInfo.invoice.getCompany().equals(OtherInfoFragment.otherInfo.invoice.getCompany()) || !sourceInfo.invoice.getTaxid().equals(OtherInfoFragment.otherInfo.invoice.getTaxid())
						|| !sourceInfo.invoice.getTaxAddr().equals(OtherInfoFragment.otherInfo.invoice.getTaxAddr()) || !sourceInfo.invoice.getTaxPhone().equals(OtherInfoFragment.otherInfo.invoice.getTaxPhone())
						|| !sourceInfo.invoice.getTaxBank().equals(OtherInfoFragment.otherInfo.invoice.getTaxBank()) || !sourceInfo.invoice.getTaxAccount().equals(OtherInfoFragment.otherInfo.invoice.getTaxAccount())
						|| !sourceInfo.invoice.getShipName().equals(OtherInfoFragment.otherInfo.invoice.getShipName()) || !sourceInfo.invoice.getShipPhone().equals(OtherInfoFragment.otherInfo.invoice.getShipPhone())
						|| !sourceInfo.invoice.getPostCode().equals(OtherInfoFragment.otherInfo.invoice.getPostCode()) || !sourceInfo.invoice.getCountryNo().equals(OtherInfoFragment.otherInfo.invoice.getCountryNo())
						|| !sourceInfo.invoice.getCityNo().equals(OtherInfoFragment.otherInfo.invoice.getCityNo()) || !sourceInfo.invoice.getAreaNo().equals(OtherInfoFragment.otherInfo.invoice.getAreaNo())
						|| !sourceInfo.invoice.getCountyNo().equals(OtherInfoFragment.otherInfo.invoice.getCountyNo()) || !sourceInfo.invoice.getAreaName().equals(OtherInfoFragment.otherInfo.invoice.getAreaName())
						|| !sourceInfo.invoice.getAddr().equals(OtherInfoFragment.otherInfo.invoice.getAddr())) {
					isEmpty = false;
				} else {
					isEmpty = true;
				}
			}

			TRTSLog.e("==isEmpty===" + isEmpty);
			// The settlement label picks the comparison: "线上交收" runs inits, which also compares
			// pay_type_value; any other value, null included, runs initx.
			if ("线上交收".equals(sourceInfo.n18_value)) {
				TRTSLog.e("==线上交收===");
				inits();
			} else {
				TRTSLog.e("==线下交收===");
				initx();
			}
			break;
		}
	}

	/**
	 * 线下交收时校验数据是否被修改
	 */
	private void initx() {
		// The terms count as unchanged only if the three amounts match after parsing and
		// formatting, the n6 to n10 and n14 dates, att58 to att60 and remark match, the n15, n18,
		// n19 and n20 labels match, isEmpty holds and isTrxOrderGoods returns true. For example
		// num2 "3" and "3.00" match because both parse to the same number first.
		if (NumberUtils.String2String2(Double.parseDouble(sourceInfo.num2)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.num2)))// 运价
				&& NumberUtils.String2String2(Double.parseDouble(sourceInfo.num3)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.num3)))// 预付运费比例
				&& NumberUtils.String2String2(Double.parseDouble(sourceInfo.carrybail)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.carrybail)))// 承运保证金
				&& sourceInfo.n6.equals(OtherInfoFragment.otherInfo.n6)&& sourceInfo.n7.equals(OtherInfoFragment.otherInfo.n7)
				&& sourceInfo.n8.equals(OtherInfoFragment.otherInfo.n8)&& sourceInfo.n9.equals(OtherInfoFragment.otherInfo.n9)
				&& sourceInfo.n10.equals(OtherInfoFragment.otherInfo.n10)
				&& (sourceInfo.n14.equals(OtherInfoFragment.otherInfo.n14)// 开票截至日
				&& sourceInfo.att58.toString().equals(OtherInfoFragment.otherInfo.att58.toString())
				&& sourceInfo.att59.toString().equals(OtherInfoFragment.otherInfo.att59.toString())
				&& sourceInfo.att60.toString().equals(OtherInfoFragment.otherInfo.att60.toString()) && sourceInfo.remark.toString().equals(OtherInfoFragment.otherInfo.remark.toString()))
				&& (sourceInfo.n20_value.equals(OtherInfoFragment.otherInfo.n20_value))// 支付方式

				&& sourceInfo.n15.equals(OtherInfoFragment.otherInfo.n15)
				&& sourceInfo.n18_value.equals(OtherInfoFragment.otherInfo.n18_value)

				&& sourceInfo.n19_value.equals(OtherInfoFragment.otherInfo.n19_value) && isEmpty && isTrxOrderGoods()) {

			// Unchanged terms: the weight must still lie within num4 and weightLeft before the
			// take-order confirmation in iniss opens.
			if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) > Double.parseDouble(goodsDetailInfo.weightLeft)) {
				UIHelper.ToastMessage(mContext, "承运量不能大于可承运量");
				return;
			}
			if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
				if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) < Double.parseDouble(goodsDetailInfo.num4)) {
					UIHelper.ToastMessage(mContext, "承运量不能小于最小承运量");
					return;
				}
			}
			iniss();

		} else {

			// Changed terms: the same weight limits are checked first, then the user is offered a
			// reset instead of a submission; nothing is sent on this branch.
			if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) > Double.parseDouble(goodsDetailInfo.weightLeft)) {
				UIHelper.ToastMessage(mContext, "承运量不能大于可承运量");
				return;
			}
			if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
				if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) < Double.parseDouble(goodsDetailInfo.num4)) {
					UIHelper.ToastMessage(mContext, "承运量不能小于最小承运量");
					return;
				}
			}

			// 数据已修改，询问是否恢复原始数据
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否回复原始数据").setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With the other-info tab showing (types 3) the live fragment receives
					// sourceInfo; otherwise a new, unattached OtherInfoFragment is built with the
					// usual arguments and given sourceInfo with types.
					if (types != 3) {
						otherInfoFragment = new OtherInfoFragment();
						Bundle bun = new Bundle();
						bun.putSerializable("goodsDetailInfo", goodsDetailInfo);
						bun.putString("goodsorbidding", type);
						otherInfoFragment.setArguments(bun);
					}
					otherInfoFragment.otherinfo(sourceInfo, types);
					dialog.dismiss();
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		}

	}

	/**
	 * 线上交收时校验数据是否被修改
	 */
	private void inits() {

		// Same test as initx plus pay_type_value equality; the snapshot side is the receiver of
		// each equals, so its dates, labels and pay_type_value must be non-null.
		if (NumberUtils.String2String2(Double.parseDouble(sourceInfo.num2)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.num2)))// 运价
				&& NumberUtils.String2String2(Double.parseDouble(sourceInfo.num3)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.num3)))// 预付运费比例
				&& NumberUtils.String2String2(Double.parseDouble(sourceInfo.carrybail)).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.carrybail)))// 承运保证金
				&& sourceInfo.n6.equals(OtherInfoFragment.otherInfo.n6)
				&& sourceInfo.n7.equals(OtherInfoFragment.otherInfo.n7)
				&& sourceInfo.n8.equals(OtherInfoFragment.otherInfo.n8)
				&& sourceInfo.n9.equals(OtherInfoFragment.otherInfo.n9)
				&& sourceInfo.n10.equals(OtherInfoFragment.otherInfo.n10)
				&& (sourceInfo.n14.equals(OtherInfoFragment.otherInfo.n14)// 开票截至日
				&& sourceInfo.att58.toString().equals(OtherInfoFragment.otherInfo.att58.toString())
				&& sourceInfo.att59.toString().equals(OtherInfoFragment.otherInfo.att59.toString())
				&& sourceInfo.att60.toString().equals(OtherInfoFragment.otherInfo.att60.toString())
				&& sourceInfo.remark.toString().equals(OtherInfoFragment.otherInfo.remark.toString()))
				&& (sourceInfo.n20_value.equals(OtherInfoFragment.otherInfo.n20_value))// 支付方式

				&& sourceInfo.n15.equals(OtherInfoFragment.otherInfo.n15)
				&& sourceInfo.n18_value.equals(OtherInfoFragment.otherInfo.n18_value)
				&& sourceInfo.pay_type_value.equals(OtherInfoFragment.otherInfo.pay_type_value)
				&& sourceInfo.n19_value.equals(OtherInfoFragment.otherInfo.n19_value) && isEmpty && isTrxOrderGoods()) {

			// Weight bounds apply before the confirmation exactly as in initx.
			if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) > Double.parseDouble(goodsDetailInfo.weightLeft)) {
				UIHelper.ToastMessage(mContext, "承运量不能大于可承运量");
				return;
			}
			if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
				if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) < Double.parseDouble(goodsDetailInfo.num4)) {
					UIHelper.ToastMessage(mContext, "承运量不能小于最小承运量");
					return;
				}
			}
			iniss();

		} else {

			if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) > Double.parseDouble(goodsDetailInfo.weightLeft)) {
				UIHelper.ToastMessage(mContext, "承运量不能大于可承运量");
				return;
			}
			if (goodsDetailInfo.num4 != null && !"".equals(goodsDetailInfo.num4)) {
				if (Double.parseDouble(GoodsInfoFragment.goodsInfo.weight_num) < Double.parseDouble(goodsDetailInfo.num4)) {
					UIHelper.ToastMessage(mContext, "承运量不能小于最小承运量");
					return;
				}
			}

			TRTSLog.e("========sss====getManagementFee=========" + sourceInfo.getTrxOrderGoodsExt().getManagementFee());

			// 数据已修改，询问是否恢复原始数据
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("提示").setMessage("是否回复原始数据").setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TRTSLog.e("==types==" + types);
					// Handled as in initx: types 3 reuses the displayed fragment, any other value
					// gets a fresh detached one.
					if (types != 3) {
						otherInfoFragment = new OtherInfoFragment();
						Bundle bun = new Bundle();
						bun.putSerializable("goodsDetailInfo", goodsDetailInfo);
						bun.putString("goodsorbidding", type);
						otherInfoFragment.setArguments(bun);
					}
					otherInfoFragment.otherinfo(sourceInfo, types);
					dialog.dismiss();
				}
			}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create();
			builder.show();
		}

	}

	/**
	 * Asks for confirmation, then sends chengyun_ykj built from the loaded order's own terms
	 * rather than the edited copy; only the weight comes from GoodsInfoFragment.goodsInfo. Callers
	 * reach it only after the edits matched the snapshot and the weight passed its bounds.
	 */
	private void iniss() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage("是否我来运").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				TRTSLog.e("==承运量===" + GoodsInfoFragment.goodsInfo.weight_num);
				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				map.put("orderId", order_id);
				map.put("seq_id", goodsDetailInfo.seq_id);
				map.put("weight", GoodsInfoFragment.goodsInfo.weight_num);// 承运量
				map.put("attachid", goodsDetailInfo.fileCode);
				// oper_type is fixed to "yikoujia" for every take-order request.
				map.put("oper_type", "yikoujia");
				map.put("n15", goodsDetailInfo.n15); // 是否要发票
				map.put("pay_type", goodsDetailInfo.pay_type); // 结算方式
				map.put("n18", goodsDetailInfo.n18); // 运费付款方式
				map.put("n19", goodsDetailInfo.n19); // 运费付款类型
				map.put("n20", goodsDetailInfo.n20); // 支付方式
				map.put("num2",
						NumberUtils.String2String2(Double.parseDouble(goodsDetailInfo.num2)));// 运价
				map.put("num3",
						NumberUtils.String2String3(Double.parseDouble(goodsDetailInfo.num3)));// 预付运费比例
				map.put("carrybail",
						NumberUtils.String2String2(Double
								.parseDouble(goodsDetailInfo.carrybail)));// 承运保证金
				map.put("n6", goodsDetailInfo.n6);// 支付截止日
				map.put("n7", goodsDetailInfo.n7);// 运费截止日
				map.put("n8", goodsDetailInfo.n8);// 派车截止日
				map.put("n9", goodsDetailInfo.n9);// 验货截止日
				map.put("n10", goodsDetailInfo.n10);// 验票截止日
				map.put("n14", goodsDetailInfo.n14);// 开票截止日
				map.put("att58", goodsDetailInfo.att58);// 卸货地参数
				map.put("att59", goodsDetailInfo.att59);// 状价参数
				map.put("att60", goodsDetailInfo.att60);// 形状参数
				map.put("remark", goodsDetailInfo.remark);// 补充说明
				map.put("num2", goodsDetailInfo.num2);// 运价
				map.put("num3", goodsDetailInfo.num3);// 预付运费比例

				// The invoice follows the loaded order's n15: anything but "0" copies its invoice
				// fields, "0" sends blanks with "0" region codes, the same shape as the negotiate
				// request.
				if (!goodsDetailInfo.n15.equals("0")) {
					JSONObject jsonObject = new JSONObject();

					try {
						jsonObject.put("company", goodsDetailInfo.invoice.getCompany());
						jsonObject.put("taxid", goodsDetailInfo.invoice.getTaxid());// 单位纳税人识别号
						jsonObject.put("taxAddr", goodsDetailInfo.invoice.getTaxAddr());// 单位地址
						jsonObject.put("taxPhone", goodsDetailInfo.invoice.getTaxPhone());// 单位电话
						jsonObject.put("taxBank", goodsDetailInfo.invoice.getTaxBank());// 单位开户银行
						jsonObject.put("taxAccount", goodsDetailInfo.invoice.getTaxAccount());// 银行账号
						jsonObject.put("shipName", goodsDetailInfo.invoice.getShipName());// 收票联系人
						jsonObject.put("shipPhone", goodsDetailInfo.invoice.getShipPhone());// 联系人电话
						jsonObject.put("postCode", goodsDetailInfo.invoice.getPostCode());// 邮编

						jsonObject.put("countryNo", goodsDetailInfo.invoice.getCountryNo());// 国家
						jsonObject.put("cityNo", goodsDetailInfo.invoice.getCityNo());// 城市
						jsonObject.put("areaNo", goodsDetailInfo.invoice.getAreaNo());// 地区
						jsonObject.put("countyNo", goodsDetailInfo.invoice.getCountyNo());// 县城

						jsonObject.put("areaName", goodsDetailInfo.invoice.getAreaName());// 地区名称
						jsonObject.put("addr", goodsDetailInfo.invoice.getAddr());// 详细地址

						map.put("invoice", jsonObject);// 发票信息
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("company", "");
						jsonObject.put("taxid", "");// 单位纳税人识别号
						jsonObject.put("taxAddr", "");// 单位地址
						jsonObject.put("taxPhone", "");// 单位电话
						jsonObject.put("taxBank", "");// 单位开户银行
						jsonObject.put("taxAccount", "");// 银行账号
						jsonObject.put("shipName", "");// 收票联系人
						jsonObject.put("shipPhone", "");// 联系人电话
						jsonObject.put("postCode", "");// 邮编

						jsonObject.put("countryNo", "0");// 国家
						jsonObject.put("cityNo", "0");// 城市
						jsonObject.put("areaNo", "0");// 地区
						jsonObject.put("countyNo", "0");// 县城

						jsonObject.put("areaName", "");// 地区名称
						jsonObject.put("addr", "");// 详细地址

						map.put("invoice", jsonObject);// 发票信息
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				// The reply comes back as "chengyun_ykj" in handleUiData, which toasts the
				// server's message, sets RESULTCODE and finishes.
				mApplication.sendRequest(GoodsDetailActivity.this, "chengyun_ykj", map);
				dialog.dismiss();
			}
		}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();

	}

	// 自定义提示框
	private void showdialog(String phone) {
		View view = inflater.inflate(R.layout.good_dialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Looked up inside the inflated dialog view; this local shadows the header field of the
		// same name.
		TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
		tv_phone.setText(phone);
		view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				messdialog.dismiss();
			}
		});

		view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(intent);
				messdialog.dismiss();
			}
		});
		builder.setView(view);
		messdialog = builder.create();
		messdialog.show();
	}

	@Override
	protected void initdata() {
		// Logged-in loads call initMeus first so tuoPoint is known when the response is handled;
		// guests get the WithOutLogin and Hall variants, which also send domain_no.
		UIHelper.showLoadingDialog(mContext);
		// type为0时，为我的订单进入，否则是从竞价大厅进入
		if ("0".equals(type)) {
			if (BaseApplication.USER_LOGINING) {
				initMeus();
				mApplication.sendRequest(this, "findOrder", order_id);
			} else {
				mApplication.sendRequest(this, "findOrderWithOutLogin", order_id, domain_no);
			}
		} else {
			if (BaseApplication.USER_LOGINING) {
				initMeus();
				mApplication.sendRequest(this, "getAuctionDetail", order_id);
			} else {
				mApplication.sendRequest(this, "getAuctionHallDetail", order_id, domain_no);
			}

		}
	}

	/**
	 * 获取权限
	 */
	private void initMeus() {
		// Splits the comma-separated menu codes; "12,655" gives two entries and sets tuoPoint to
		// 1. Any match sets it and no branch clears it; loginReceive and its menus must be
		// non-null.
		menus = BaseApplication.loginReceive.menus.split(",");
		if (menus != null && menus.length > 0) {
			for (int i = 0; i < menus.length; i++) {
				if ("655".equals(menus[i])) {
					tuoPoint = 1;
				}
			}
		}

	}

	/**
	 * Dispatches replies by API name: load replies fill the screen and rebuild the tabs, while the
	 * two submission replies end the screen.
	 */
	@Override
	public void handleUiData(Object apiName, Object data) {
		if ("findOrder".equals(apiName) || "findOrderWithOutLogin".equals(apiName)) {// 我的订单界面进来的
			if (data != null) {
				// The snapshot is taken right after the cast, and type is set to "0" before initvv
				// hands the object to the fragments; this reply must carry a TrxOrderGoodsExt,
				// since intsss reads it without the default the auction path adds.
				goodsDetailInfo = (GoodsDetailInfo) data;
				intsss(goodsDetailInfo);
				tv_clientName.setText(goodsDetailInfo.clientName);
				goodsDetailInfo.type = "0";
				if (goodsDetailInfo.cr_image == null || goodsDetailInfo.cr_image.equals("")) {
					img_rat.setVisibility(View.GONE);
				} else {
					new ImageUtil(context).display(img_rat, Constants.IMAG_URL + goodsDetailInfo.cr_image);// 评级图标
				}
				tv_phone.setText(goodsDetailInfo.contactphone);
				// Every branch here hides the negotiate and take buttons; login with permission
				// and the guest case only choose the trade-type icon by trade_type_value, and
				// login without permission hides the bottom bar.
				if (BaseApplication.USER_LOGINING) {
					if (tuoPoint == 1) {// 用来判断有无抢单权限
						if ("可洽谈".equals(goodsDetailInfo.trade_type_value)) {// 是可洽谈
							img_type.setBackgroundResource(R.drawable.talk);
							tv_talk.setVisibility(View.GONE);
							tv_yun.setVisibility(View.GONE);
						} else {// 是可抢单
							img_type.setBackgroundResource(R.drawable.iconyikoujia);
							tv_talk.setVisibility(View.GONE);
							tv_yun.setVisibility(View.GONE);
						}
					} else {
						bottom_layout.setVisibility(View.GONE);
						tv_talk.setVisibility(View.GONE);
						tv_yun.setVisibility(View.GONE);
					}
				} else {
					if ("可洽谈".equals(goodsDetailInfo.trade_type_value)) {// 是可洽谈
						img_type.setBackgroundResource(R.drawable.talk);
						tv_talk.setVisibility(View.GONE);
						tv_yun.setVisibility(View.GONE);
					} else {// 是可抢单
						img_type.setBackgroundResource(R.drawable.iconyikoujia);
						tv_talk.setVisibility(View.GONE);
						tv_yun.setVisibility(View.GONE);
					}
				}
				initvv();
			} else {
				// A null reply disables the three tabs and leaves the fragments unbuilt.
				goods_info_rb.setEnabled(false);
				transport_info_rb.setEnabled(false);
				other_info_rb.setEnabled(false);
			}
		}
		// 普通竞价
		if ("getAuctionHallDetail".equals(apiName) || "getAuctionDetail".equals(apiName)) {

			if (data != null) {
				// The server clock is re-read on every auction load, resetting the tick-advanced
				// value to mApplication.systime.
				systime = Long.parseLong(DateUtil.getTimess(mApplication.systime)); // 获取系统时间

				// Only the first load starts the handler loop; later loads just reset systime,
				// which the running loop keeps advancing.
				if (flag == 1) {
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				flag++;
				goodsDetailInfo = (GoodsDetailInfo) data;
				// A missing ext object is replaced by an empty one, so intsss and the fragments
				// can call its getters.
				if (goodsDetailInfo.getTrxOrderGoodsExt() == null){
					goodsDetailInfo.setTrxOrderGoodsExt(new TrxOrderGoodsExt());
				}
				intsss(goodsDetailInfo);

				tv_clientName.setText(goodsDetailInfo.clientName);
				tv_phone.setText(goodsDetailInfo.contactphone);
				goodsDetailInfo.type = "1";
				// initBaojia sets the buttons from status in every case; with permission the quote
				// button is shown first and may then be hidden by initBaojia, without it the quote
				// button is hidden after initBaojia.
				if (BaseApplication.USER_LOGINING) {
					// 有权限就抢单

					if (tuoPoint == 1) {
						tv_baojia.setVisibility(View.VISIBLE);
						initBaojia();
					} else {
						initBaojia();
						tv_baojia.setVisibility(View.GONE);
					}
				} else {
					initBaojia();
				}
				if (goodsDetailInfo.intel == null || goodsDetailInfo.intel.equals("")) {
					img_rat.setVisibility(View.GONE);
				} else {
					new ImageUtil(context).display(img_rat, Constants.IMAG_URL + goodsDetailInfo.intel);// 评级图标
				}
				if (goodsDetailInfo.endTime == null || "".equals(goodsDetailInfo.endTime)) {
					tv_start_time.setText(goodsDetailInfo.startTime);
				} else {
					// The displayed range is startTime plus the part of endTime after its first
					// space, joined by "--".
					String[] s = goodsDetailInfo.endTime.split(" ");
					tv_start_time.setText(goodsDetailInfo.startTime + "--" + s[1]); // 起始时间
				}
				tv_end_time.setText(goodsDetailInfo.selectTime); // 截至时间
				Log.i("===orderno11===", goodsDetailInfo.orderNo);
				// bidType "1" and "2" set the label; any other value leaves the previous text.
				if ("1".equals(goodsDetailInfo.bidType)) {
					tv_way_master.setText("一次报价"); // 报价方式
				} else if ("2".equals(goodsDetailInfo.bidType)) {
					tv_way_master.setText("多次报价");
				}

				initvv();
			} else {
				goods_info_rb.setEnabled(false);
				transport_info_rb.setEnabled(false);
				other_info_rb.setEnabled(false);
			}
		}
		// Both submission replies toast the server's message string, hand RESULTCODE back to the
		// caller and close the screen; a null reply does nothing.
		if ("chengyun_qt".equals(apiName)) {// 洽谈
			if (data != null) {
				String s = (String) data;
				UIHelper.ToastMessage(mContext, s);
				setResult(RESULTCODE);
				finish();
			}
		}
		if ("chengyun_ykj".equals(apiName)) {// 抢单，我来运
			if (data != null) {
				String s = (String) data;
				UIHelper.ToastMessage(mContext, s);
				setResult(RESULTCODE);
				finish();
			}
		}
	}

	/**
	 * Sets the settlement label and bottom buttons from dealType and status. The status checks are
	 * separate ifs but test distinct values, so at most one applies, and the last hides both
	 * buttons for any status other than "7", "1", "10", "11" or "12".
	 */
	private void initBaojia() {

		if ("1".equals(goodsDetailInfo.dealType)) {
			tv_way_chengjia.setText("自动撮合");
			lay_xuan.setVisibility(View.GONE);
		} else if ("2".equals(goodsDetailInfo.dealType)) {
			tv_way_chengjia.setText("选择成交");
			lay_xuan.setVisibility(View.VISIBLE);
		}
		if ("7".equals(goodsDetailInfo.status)) {// 流拍
			tv_baojia.setVisibility(View.GONE);
			tv_chabaojia.setVisibility(View.GONE);
			bottom_layout.setVisibility(View.GONE);
		}
		// Status "1" shows both buttons, except that a single-quote auction (bidType "1") whose
		// firstBid is "false" hides the quote button.
		if ("1".equals(goodsDetailInfo.status)) {// 报价中
			bottom_layout.setVisibility(View.VISIBLE);
			tv_baojia.setVisibility(View.VISIBLE);
			tv_chabaojia.setVisibility(View.VISIBLE);
			if ("1".equals(goodsDetailInfo.bidType)) {// 一次报价，报过不能报价
				if ("false".equals(goodsDetailInfo.firstBid)) {
					tv_baojia.setVisibility(View.GONE);
				} else {
					tv_baojia.setVisibility(View.VISIBLE);
				}
			} else if ("2".equals(goodsDetailInfo.bidType)) {// 多次报价

				tv_baojia.setVisibility(View.VISIBLE);
			}

		}
		if ("10".equals(goodsDetailInfo.status)) {// 待发货(成交)
			bottom_layout.setVisibility(View.VISIBLE);
			tv_baojia.setVisibility(View.GONE);
			tv_chabaojia.setVisibility(View.VISIBLE);
		}
		// Statuses "11" and "12" relabel the view-quote button and keep only it visible.
		if ("11".equals(goodsDetailInfo.status) || "12".equals(goodsDetailInfo.status)) {// 未成交
			bottom_layout.setVisibility(View.VISIBLE);
			tv_baojia.setVisibility(View.GONE);
			tv_chabaojia.setText("查看竞价结果");
			tv_chabaojia.setVisibility(View.VISIBLE);
		}
		if (!"7".equals(goodsDetailInfo.status) && !"1".equals(goodsDetailInfo.status) && !"10".equals(goodsDetailInfo.status) && !"11".equals(goodsDetailInfo.status)
				&& !"12".equals(goodsDetailInfo.status)) {
			tv_baojia.setVisibility(View.GONE);
			tv_chabaojia.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断trx_order_goods_ext 对象里面的磅差 管理费 油卡
	 */
	private boolean isTrxOrderGoods() {
		// trade_type "100" skips all ext checks. Otherwise the edited ext needs a management fee,
		// a pound difference and, for extPayType "2", an oil card value, and each must match the
		// snapshot after parsing and formatting.
		if ("100".equals(trade_type)) {
			return true;
		}else {
			if (TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getManagementFee())) {
				return false;
			}else if (TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getPoundDifference())) {
				return false;
			}else if (OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("2") && TextUtils.isEmpty(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getOilCardValue())) {
				return false;
			}else if (!NumberUtils.String2String2(Double.parseDouble(sourceInfo.getTrxOrderGoodsExt().getPoundDifference())).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getPoundDifference())))){
				return false;
			}
			else if (!NumberUtils.String2String2(Double.parseDouble(sourceInfo.getTrxOrderGoodsExt().getManagementFee())/100).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getManagementFee())))){
				return false;
			}
			else if (!sourceInfo.getTrxOrderGoodsExt().getExtPayType().equals(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType())){
				return false;
			}
			else if (OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getExtPayType().equals("2")){
				if (!NumberUtils.String2String2(Double.parseDouble(sourceInfo.getTrxOrderGoodsExt().getOilCardValue()) / 1000).equals(NumberUtils.String2String2(Double.parseDouble(OtherInfoFragment.otherInfo.getTrxOrderGoodsExt().getOilCardValue())))){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 存数到sourceInfo里面
	 */
	private void intsss(GoodsDetailInfo goodsDetailInfo) {

		// Copies the server terms into the long-lived sourceInfo; the order's weight goes to
		// weight_num, and most other fields keep their names.
		sourceInfo.weight_num = goodsDetailInfo.weight;// 承运量
		sourceInfo.num2 = goodsDetailInfo.num2;// 运价
		sourceInfo.num3 = goodsDetailInfo.num3;// 预付运费比例
		sourceInfo.carrybail = goodsDetailInfo.carrybail;// 承运保证金
		sourceInfo.n6 = goodsDetailInfo.n6;// 支付截至日
		sourceInfo.n7 = goodsDetailInfo.n7;// 运费截至日
		sourceInfo.n8 = goodsDetailInfo.n8;// 派车截至日
		sourceInfo.n9 = goodsDetailInfo.n9;// 验货截至日
		sourceInfo.n10 = goodsDetailInfo.n10;// 验票截至日

		sourceInfo.n14 = goodsDetailInfo.n14; // 开票截止日
		sourceInfo.att58 = goodsDetailInfo.att58; // 卸货地参数
		sourceInfo.att59 = goodsDetailInfo.att59; // 状价参数
		sourceInfo.att60 = goodsDetailInfo.att60; // 形状参数
		sourceInfo.remark = goodsDetailInfo.remark; // 补充说明
		sourceInfo.n20_value = goodsDetailInfo.n20_value;
		sourceInfo.n15_value = goodsDetailInfo.n15_value;
		sourceInfo.n15 = goodsDetailInfo.n15; // 是否要发票

		sourceInfo.n18_value = goodsDetailInfo.n18_value;
		sourceInfo.pay_type_value = goodsDetailInfo.pay_type_value;
		sourceInfo.n19_value = goodsDetailInfo.n19_value;

		sourceInfo.freightage = goodsDetailInfo.freightage;
		sourceInfo.prepay = goodsDetailInfo.prepay;

		// invoice is assigned by reference, so sourceInfo and goodsDetailInfo share one invoice
		// object; the ext, by contrast, is a fresh TrxOrderGoodsExt filled field by field.
		sourceInfo.invoice = goodsDetailInfo.invoice;
		sourceInfo.setTrxOrderGoodsExt(new TrxOrderGoodsExt());

		// goodsDetailInfo.getTrxOrderGoodsExt() must be non-null here; the auction load supplies
		// an empty one when the reply lacks it.
		TRTSLog.e("========getExtPayType======="+goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType());

		sourceInfo.getTrxOrderGoodsExt().setPoundDifference(goodsDetailInfo.getTrxOrderGoodsExt().getPoundDifference());
		sourceInfo.getTrxOrderGoodsExt().setManagementFee(goodsDetailInfo.getTrxOrderGoodsExt().getManagementFee());
		sourceInfo.getTrxOrderGoodsExt().setExtPayType(goodsDetailInfo.getTrxOrderGoodsExt().getExtPayType());
		sourceInfo.getTrxOrderGoodsExt().setGoodsSource(goodsDetailInfo.getTrxOrderGoodsExt().getGoodsSource());
		sourceInfo.getTrxOrderGoodsExt().setOilCardType(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardType());
		sourceInfo.getTrxOrderGoodsExt().setOilCardValue(goodsDetailInfo.getTrxOrderGoodsExt().getOilCardValue());
		TRTSLog.e("========getExtPayType==11111====="+sourceInfo.getTrxOrderGoodsExt().getExtPayType());



	}

	@Override
	public void handleError(Object apiName, Object data) {

		// Only the four load APIs disable the tabs and reach the base error handling; errors for
		// chengyun_qt and chengyun_ykj are not passed on here.
		if ("findOrder".equals(apiName) || "findOrderWithOutLogin".equals(apiName)
				|| "getAuctionHallDetail".equals(apiName) || "getAuctionDetail".equals(apiName)) {
			goods_info_rb.setEnabled(false);
			transport_info_rb.setEnabled(false);
			other_info_rb.setEnabled(false);

			super.handleError(apiName, data);
		}
	}

	private void initvv() {
		// Builds fresh fragments on every successful load, each given the same goodsDetailInfo;
		// the other-info one also gets type under "goodsorbidding".
		lf = new ArrayList<Fragment>();
		// 加载页卡
		goodsInfoFragment = new GoodsInfoFragment();
		Bundle bun = new Bundle();
		bun.putSerializable("goodsDetailInfo", goodsDetailInfo);
		goodsInfoFragment.setArguments(bun);

		transportInfoFragment = new TransportInfoFragment();
		Bundle bunT = new Bundle();
		bunT.putSerializable("goodsDetailInfo", goodsDetailInfo);
		transportInfoFragment.setArguments(bunT);

		otherInfoFragment = new OtherInfoFragment();
		Bundle bun2 = new Bundle();
		bun2.putSerializable("goodsDetailInfo", goodsDetailInfo);
		bun2.putString("goodsorbidding", type); // 传过去type
		otherInfoFragment.setArguments(bun2);

		// Three separate replace commits run in order, so once they execute the container holds
		// the goods-info fragment; the other two were added and replaced along the way.
		transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout, otherInfoFragment);
		transaction.commit();

		transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout, transportInfoFragment);
		transaction.commit();

		transaction = manager.beginTransaction();
		transaction.replace(R.id.framelayout, goodsInfoFragment);
		transaction.commit();

		// Checking the goods tab fires onCheckedChanged only if it was not already checked, which
		// sets types to 1 and replaces the container again with the same fragment.
		goods_info_rb.setChecked(true);

	}

	@OnRadioGroupCheckedChange(R.id.goods_detail_rg)
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Swaps the single container to the chosen tab's fragment and records types; taps before
		// the first load do nothing, because the fragments are still null.
		switch (checkedId) {
		case R.id.goods_info_rb:
			if (goodsInfoFragment != null) {
				types = 1; // 1.货物信息 2.运输信息 3.其他信息
				transaction = manager.beginTransaction();
				transaction.replace(R.id.framelayout, goodsInfoFragment);
				transaction.commit();

			}

			break;
		case R.id.transport_info_rb:
			if (transportInfoFragment != null) {
				types = 2;
				transaction = manager.beginTransaction();
				transaction.replace(R.id.framelayout, transportInfoFragment);
				transaction.commit();
			}

			break;
		case R.id.other_info_rb:
			if (otherInfoFragment != null) {
				types = 3;
				transaction = manager.beginTransaction();
				transaction.replace(R.id.framelayout, otherInfoFragment);
				transaction.commit();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 计时
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message reposts itself one second ahead before adding 1000 ms, so the loop runs
			// until onDestroy removes pending what-0 messages.
			if (msg.what == 0) {
				handler.sendEmptyMessageDelayed(0, 1000);
				systime = systime + 1000;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending tick, so the Handler stops reposting once the screen is destroyed.
		handler.removeMessages(0);

	}

}

/*
 * Shows one order's details: it reads the order id and type flag from the launching intent, asks
 * the application for the deal detail, and when handleUiData gets the reply it fills the header
 * text views, picks which bottom buttons show, and builds three tab fragments that share the same
 * DetailsInfo. Tab clicks swap the fragment inside negdetails_viewpager and recolor the tab
 * headers. Paying opens Order_Pay_Activity for a result and reloads the details on success, while
 * cancelling asks for confirmation, sends CANCEL_DEAL and closes with RESULT_OK once the reply is
 * "success".
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

/**
 * 订单详情
 */
public class Order_Details_Activity extends BaseActivity{
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;//标题布局
	@ViewInject(R.id.orderdetails_code)
	private TextView code;//订单号
	@ViewInject(R.id.orderdetails_date)
	private TextView date;//时间
	@ViewInject(R.id.negdetails_carry)
	private TextView carry;//承运商
	@ViewInject(R.id.negdetails_contact)
	private TextView contact;//联系人
	@ViewInject(R.id.negdetails_contactnumber)
	private TextView contactnumber;//联系电话
	@ViewInject(R.id.negdetails_state)
	private TextView state;//订单状态
	@ViewInject(R.id.orderdetails_carry)
	private TextView consign;//托运方
	@ViewInject(R.id.orderdetails_contact)
	private TextView consigncontact;//托运方联系人
	@ViewInject(R.id.orderdetails_contactnumber)
	private TextView consignnumber;//托运方联系电话
	
	@ViewInject(R.id.order_linear)
	private LinearLayout linear;//底部布局
	@ViewInject(R.id.orderdetails_canle)
	private TextView canle;//取消订单
	@ViewInject(R.id.negdetails_pay)
	private TextView pay;//付款
	
	@ViewInject(R.id.negdetails_goodmessage)
	private TextView goodsmessage;//货物信息
	@ViewInject(R.id.negdetails_sendreceive)
	private TextView sendreceive;//发收货信息
	@ViewInject(R.id.negdetails_negmessage)
	private TextView negmessage;//约定信息
	
	
	@ViewInject(R.id.negdetails_line)
	private View line;//货物信息
	@ViewInject(R.id.negdetails_line1)
	private View line1;//发收货信息
	@ViewInject(R.id.negdetails_line2)
	private View line2;//约定信息
	
	
	/**
	 * Reused for every fragment swap; a new transaction is begun before each replace because a
	 * committed transaction cannot be committed again.
	 */
	private FragmentTransaction transaction;
	@ViewInject(R.id.negdetails_viewpager)
	private LinearLayout viewPage;//Fragment切换
	private FragmentManager manager;

	/**
	 * These three stay null until the first GET_DEAL_DETAIL reply, so tab clicks before then only
	 * change the highlight.
	 */
	private Fragment_Order_GoodsMessage fragment_GoodsMessage;//货物信息
	private Fragment_TransportMessage fragment_TransportMessage;//发收货信息
	private Fragment_OrderMessage fragment_NegMessage;//约定信息
	
	// 订单ID
	private String id;
	// 订单类型标识
	private String tstcind;
	/**
	 * Set from each GET_DEAL_DETAIL reply and read by the pay branch of click.
	 */
	private DetailsInfo info;

	/**
	 * Request code for Order_Pay_Activity, matched in onActivityResult.
	 */
	private final int RESQUET=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		// Fills the @ViewInject fields and binds the @OnClick method, so it must run before any
		// code touches the views.
		ViewUtils.inject(this);
		init();
		// Sends id and tstcind, which initdata reads from the intent extras.
		initRequest();
		initBackListener();
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// isOperate is set after a successful payment, and RESULT_OK then tells the caller the
			// order changed.
			if(!isOperate){
				finish();
			}else{
				setResult(RESULT_OK);
				finish();
			}
			// super.onKeyDown is skipped for the back key, so the activity closes only through the
			// finish calls above.
			return false;
		}
		return super.onKeyDown(keyCode,event);
	}


	@Override
	protected void initdata() {
		Bundle bundle=getIntent().getExtras();
		id=bundle.getString("id");
		// The extra key read here is tstc_ind, while the pay screen receives the same value under
		// tstcind.
		tstcind=bundle.getString("tstc_ind");
		initTitile("订单详情", titleLayout, 3);
		negmessage.setText("订单约定");
		manager = getSupportFragmentManager();
	}
	
	
	/**
	 * 初始化网络请求
	 */
	private void initRequest(){
		// The loading dialog stays up until handleUiData closes it.
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "GET_DEAL_DETAIL", id,tstcind);
	}
	
	/**
	 * 控制标签选中状态
	 * 
	 * @param tab
	 */
	private void initTabcontrol(int tab) {
		// All three tabs are reset to hidden underline and black text first, so only one ends
		// highlighted: 330 for goods, 331 for send/receive, 332 for agreement; any other value
		// leaves none highlighted.
		line.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		goodsmessage.setTextColor(getResources().getColor(R.color.black));
		sendreceive.setTextColor(getResources().getColor(R.color.black));
		negmessage.setTextColor(getResources().getColor(R.color.black));
		
		switch (tab) {
		case 330:
			line.setVisibility(View.VISIBLE);
			goodsmessage.setTextColor(getResources().getColor(R.color.green));
			break;
		case 331:
			line1.setVisibility(View.VISIBLE);
			sendreceive.setTextColor(getResources().getColor(R.color.green));
			break;
		case 332:
			line2.setVisibility(View.VISIBLE);
			negmessage.setTextColor(getResources().getColor(R.color.green));
			break;
		
		}
	}
	
	@OnClick({ R.id.orderdetails_canle,R.id.negdetails_goodmessage,R.id.negdetails_negmessage,
		R.id.negdetails_sendreceive,R.id.negdetails_pay})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.orderdetails_canle:
			dialog();
			break;
		case R.id.negdetails_goodmessage:
			initTabcontrol(330);
			// Skipped until the detail reply has built the fragment.
			if (fragment_GoodsMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager, fragment_GoodsMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_sendreceive:
			initTabcontrol(331);
			if (fragment_TransportMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager,fragment_TransportMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_negmessage:
			initTabcontrol(332);
			if (fragment_NegMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager, fragment_NegMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_pay:
			// The pay screen gets the order keys plus the delivery value as payment and the oil
			// card value and extra pay type from the goods extension.
			Bundle bundle=new Bundle();
			bundle.putString("tstcind", tstcind);
			bundle.putString("id", id);
			bundle.putString("payment", info.getDelivery());
			bundle.putString("oilCardValue", info.getTrxOrderGoodsExt().getOilCardValue());
			bundle.putString("extPayType", info.getTrxOrderGoodsExt().getExtPayType());
			Intent intent= new Intent(context, Order_Pay_Activity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, RESQUET);
			break;
			
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful payment marks the order as changed and reloads it; the reply goes
		// through handleUiData, which rebuilds the fragments and returns to the goods tab.
		if (requestCode == RESQUET && resultCode == RESULT_OK) {
			isOperate=true;
			UIHelper.showLoadingDialog(context);
			baseApplication.sendRequest(this,"GET_DEAL_DETAIL", id,tstcind);
		}
	}
	
	/**
	 * 取消订单
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否取消订单");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(context);
						// The CANCEL_DEAL reply is handled in handleUiData.
						baseApplication.sendRequest(Order_Details_Activity.this,"CANCEL_DEAL", id,tstcind);
						
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
	
	

	/**
	 * 控制底部显示
	 */
	private void bottomDisplay(DetailsInfo info) {
		// Made visible first so a reload after a status change can show the bar again after it was
		// hidden.
		linear.setVisibility(View.VISIBLE);
		if (!info.getStatus().equals("1") && !info.getStatus().equals("2") && !info.getStatus().equals("3")) {
			linear.setVisibility(View.GONE);
		} else {
			canle.setVisibility(View.VISIBLE);
			// Pay shows for type "1" with status "1" or "2", or type "2" with status "1" or "3";
			// for example type "2" with status "2" shows only cancel, and status "4" hides the
			// whole bar above.
			if (tstcind.equals("1")&&(info.getStatus().equals("1")||info.getStatus().equals("2"))) {
			pay.setVisibility(View.VISIBLE);
			} else if (tstcind.equals("2")&&(info.getStatus().equals("1")||info.getStatus().equals("3"))){
				pay.setVisibility(View.VISIBLE);
			} else {
				pay.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 订单信息展示
	 */
	private void initDataDisplay(DetailsInfo info){
		// Carrier views take getCarrier, getCarrman and getCarrphone; consignor views take
		// getLogisName, getLinkman and getContactPhone.
		code.setText(info.getOrderNumber());
		date.setText(info.getDate());
		carry.setText(info.getCarrier());
		contact.setText(info.getCarrman());
		consignnumber.setText(info.getContactPhone());
		state.setText(info.getState());
		consign.setText(info.getLogisName());
		consigncontact.setText(info.getLinkman());
		contactnumber.setText(info.getCarrphone());
	}
	
	/**
	 * Fragment传值
	 */
	private void initFragmentValue(DetailsInfo info){
		// One bundle holds the same info for all three new fragments, replacing any built by an
		// earlier reply.
		Bundle bundle=new Bundle();
		bundle.putSerializable("info", info);
		
		fragment_GoodsMessage=new Fragment_Order_GoodsMessage();
		fragment_GoodsMessage.setArguments(bundle);
		fragment_TransportMessage=new Fragment_TransportMessage();
		fragment_TransportMessage.setArguments(bundle);
		fragment_NegMessage=new Fragment_OrderMessage();
		fragment_NegMessage.setArguments(bundle);
	}


	@Override
	public void handleUiData(Object key, Object data) {
		// Closed for any reply key, since each request opened it.
		UIHelper.closeLoadingDialog();
		if(key.equals("GET_DEAL_DETAIL")){
			info=(DetailsInfo) data;
			bottomDisplay(info);
			initDataDisplay(info);
			initFragmentValue(info);
			// Fragments must be built before this replace, which always shows the goods tab after
			// each load.
			initTabcontrol(330);
			transaction = manager.beginTransaction();
			transaction.replace(R.id.negdetails_viewpager,fragment_GoodsMessage);
			transaction.commit();
		}
		if(key.equals("CANCEL_DEAL")){
			// Any reply other than "success" leaves the screen open with nothing shown here.
			if ("success".equals(data)) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}

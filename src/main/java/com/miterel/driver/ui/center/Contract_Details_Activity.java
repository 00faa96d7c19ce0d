/*
 * Shows one contract's details, with tabs and bottom action buttons chosen by the user's role. The
 * contract id and role ("tstc_ind") come from the launching intent, and a "FIND_ORDER" request is
 * sent. When handleUiData receives the answer it fills the header and party rows and builds three
 * fragments from one shared bundle. It then shows the goods fragment and sets the bottom buttons
 * from the contract state, storing an operation code per button in bottom_operation_left/right.
 * Clicks switch on those codes to open follow-up screens with REQADD, and an OK result sets
 * isOperate and requests the contract again.
 */
package com.miterel.driver.ui.center;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.Constants;
import com.miterel.driver.mylib.ui.WebViewActivity;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.DriverMainActivity;
import com.miterel.driver.ui.LoginActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面名称：合同详情
 *
 */
public class Contract_Details_Activity extends BaseActivity {
	@ViewInject(R.id.contract_details_textcode)
	private TextView textcode ;
	@ViewInject(R.id.contract_state)
	private TextView statetext ;
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	@ViewInject(R.id.orderdetails_code)
	private TextView code;// 合同编号
	@ViewInject(R.id.orderdetails_date)
	private TextView date;// 合同日期
	@ViewInject(R.id.negdetails_state)
	private TextView state;// 托运单状态
	@ViewInject(R.id.order_linear)
	private LinearLayout linear ;
	@ViewInject(R.id.orderdetails_canle)
	private TextView canle;// 底部动态改变值
	@ViewInject(R.id.negdetails_pay)
	private TextView pay;// 底部动态改变值
	// 界面顶部按钮
	@ViewInject(R.id.negdetails_goodmessage)
	private TextView goodsmessage;// 货物信息
	@ViewInject(R.id.negdetails_sendreceive)
	private TextView sendreceive;// 运输信息
	@ViewInject(R.id.negdetails_negmessage)
	private TextView negmessage;// 合同信息
	//下划线
	@ViewInject(R.id.negdetails_line)
	private View line;
	@ViewInject(R.id.negdetails_line1)
	private View line1;
	@ViewInject(R.id.negdetails_line2)
	private View line2;
	// 发货
	@ViewInject(R.id.negdetails_carry)
	private TextView carry;
	@ViewInject(R.id.negdetails_contact)
	private TextView contact;
	@ViewInject(R.id.negdetails_contactnumber)
	private TextView contactnumber;
	// 收货
	@ViewInject(R.id.orderdetails_carry)
	private TextView consign;
	@ViewInject(R.id.orderdetails_contact)
	private TextView consigncontact;
	@ViewInject(R.id.orderdetails_contactnumber)
	private TextView consignnumber;
	@ViewInject(R.id.driver_btn)
	private TextView driver_btn;
	
	//货物详情fragmentr
	private Fragment_ConGoods fragment_GoodsMessage;
	// 合同详情fragment
	private Fragment_ConMessage fragment_NegMessage;
	/**
	 * Built only in initFragmentValue, so all three fragment fields stay null until the first
	 * FIND_ORDER answer arrives.
	 */
	private Fragment_TransportMessage fragment_TransportMessage;
	@ViewInject(R.id.negdetails_viewpager)
	private LinearLayout viewPage;

	/**
	 * Assigned in initdata; handleUiData and the tab clicks both need it non-null to begin a
	 * transaction.
	 */
	private FragmentManager manager;
	/**
	 * Reused for every fragment swap; each click or response starts a new transaction here and
	 * commits it at once.
	 */
	private FragmentTransaction transaction;

	/**
	 * Contract id from the intent extras; it is sent with every request and passed on to most
	 * follow-up screens.
	 */
	private String id ;
	private String tstcind;//托运，承运标识
	
	//合同对象
	private  DetailsInfo info;
	/**
	 * Single request code used for every screen started from the bottom buttons, so
	 * onActivityResult treats all of them alike.
	 */
	private final int REQADD=1;
	private Map<String, Object> map=new HashMap<String, Object>();

	//判断底部的按钮
	private final int NEW_TRUCKING_ORDER = 50 ;//新建派车单
	private final int CONTACRT_PATMENT_GOODS = 49 ;//合同付货款
	private final int RELIVER_CONTRACT = 51 ;//解除合同申请
	private final int TERMINATION_TRUCKING = 52 ;//终止派车申请
	private final int AFFRIM_TERMINATION_TRUCKING = 53 ;//确认终止派车
	private final int CONTRACT_MAKE_TICKET = 54 ;//合同运单开票
	private final int CONTRACT_TERRACE_MAKE_TICKET = 55 ;//合同运单开票(平台代开）
	private final int CONTRACT_CHECK_TICKET = 56 ;//合同验票
	private final int RAISE_DISSENT =57;//合同提出异议
	private final int CONTRACT_EVALUATE = 58 ;//合同评价
	private String  date1 ;
	/**
	 * Left code drives the pay button and right code drives the canle button; 0 matches no case,
	 * so a tap before any code is set does nothing.
	 */
	private int bottom_operation_left = 0 ;
	private int bottom_operation_right = 0 ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		// Views must be injected before init and initRequest run, because they write to the
		// injected TextViews and layouts.
		ViewUtils.inject(this);
		init();
		initRequest();
		initBackListener() ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes; RESULT_OK is set only when a child screen reported success
		// (isOperate), which tells the caller the contract may have changed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!isOperate){
				finish();
				return false;
			}else{
				setResult(Activity.RESULT_OK) ;
				finish();
				return false ;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 网络请求
	 */
	private void initRequest(){
		// The loading dialog is closed in handleUiData, which closes it for every response key.
		UIHelper.showLoadingDialog(context) ;
		baseApplication.sendRequest(this, "FIND_ORDER", id, tstcind) ;
	}

	/**
	 * 初始化数据
	 */
	protected void initdata() {
		// getExtras returns null if the activity was started without extras, and the following
		// getString call would then throw a NullPointerException.
		Bundle bundle = getIntent().getExtras();
		id=bundle.getString("id") ;
		tstcind=bundle.getString("tstc_ind");//1.托运人，2承运人
		initTitile("合同详情",titleLayout, 3);
		textcode.setText("合同编号:");
		statetext.setText("合同状态:") ;
		manager = getSupportFragmentManager();
		canle.setText("解除合同") ;
	}
	/**
	 * [顶部标签切换]
	 * @param case330
	 */
	private void initTabcontrol(int case330){
		line.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);

		goodsmessage.setTextColor(getResources().getColor(
				R.color.black));
		sendreceive.setTextColor(getResources().getColor(
				R.color.black));
		negmessage.setTextColor(getResources().getColor(
				R.color.black));
		switch (case330) {
		case 330:
			line.setVisibility(View.VISIBLE);
			goodsmessage.setTextColor(getResources().getColor(
					R.color.green));

			break;
		case 331:
			line1.setVisibility(View.VISIBLE);
			sendreceive.setTextColor(getResources().getColor(
					R.color.green));
			break;
		case 332:
			line2.setVisibility(View.VISIBLE);
			negmessage.setTextColor(getResources().getColor(
					R.color.green));

			break;

		default:
			break;
		}
	}
	@OnClick({ R.id.negdetails_goodmessage, R.id.negdetails_sendreceive,
			R.id.negdetails_negmessage ,R.id.orderdetails_canle ,R.id.negdetails_pay,R.id.driver_btn})
	public void click(View v) {
		Bundle bundle = new Bundle();
		Intent intent ;
		switch (v.getId()) {
		case R.id.negdetails_goodmessage:
			initTabcontrol(330);
			// Before the first FIND_ORDER answer the fragment is null, so a tap only changes the
			// tab highlight.
			if (fragment_GoodsMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager,
						fragment_GoodsMessage);
				transaction.commit();

			}
			break;
		case R.id.negdetails_sendreceive:
			initTabcontrol(331);
			if (fragment_TransportMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager,
						fragment_TransportMessage);
				transaction.commit();

			}
			break;
		case R.id.negdetails_negmessage:
			initTabcontrol(332);
			if (fragment_NegMessage != null) {
				transaction = manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager,
						fragment_NegMessage);
				transaction.commit();

			}
			break;
		case R.id.orderdetails_canle:
			// The right button's action depends on the code bottomDisplay chose; it uses info,
			// which is filled from the FIND_ORDER answer.
			switch (bottom_operation_right) {
			case RELIVER_CONTRACT:
				bundle = new Bundle();
				bundle.putString("name", canle.getText().toString());
				bundle.putString("no", info.getOrderNumber());
				bundle.putString("date", date1);
				bundle.putString("state", info.getStatus());
				bundle.putString("id", id);
				bundle.putString("tstc_ind", tstcind);
				intent = new Intent(context, ContractCanleApplyActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQADD);
				break;
			case TERMINATION_TRUCKING:
				dialog();
				break;
			case AFFRIM_TERMINATION_TRUCKING:
				dialog1();
				break;
			case CONTRACT_TERRACE_MAKE_TICKET:
				bundle = new Bundle();
				bundle.putString("no", info.getOrderNumber());
				bundle.putString("date", date1);
				bundle.putString("state", info.getStatus());
				// Unlike the other screens, the "id" passed here is the terminal value from info
				// rather than the contract id; "member" is "1" here and "2" for the pay-button
				// invoicing case.
				bundle.putString("id", info.getTerminal());
				bundle.putString("invoiceType", info.getInvoiceType());
				bundle.putString("member", "1");
				bundle.putSerializable("invoice", info.getInvoice());
				bundle.putString("freightageReal", info.getRealPrice());
				Log.i("flag", "info.getRealPrice()=="+info.getRealPrice());
				intent = new Intent(context, MakeTicketActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQADD);
				break;
			case RAISE_DISSENT:
				//提出异议
				bundle = new Bundle();
				bundle.putString("id", id);
				bundle.putString("tstc_ind", tstcind);
				
				bundle.putString("no", info.getOrderNumber());
				bundle.putString("date", date1);
				bundle.putString("state", info.getStatus());
				intent = new Intent(context, ObjectionApplyActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQADD);
				break;
			default:
				break;
			}
			break;
		case R.id.negdetails_pay:	
			
			switch (bottom_operation_left) {
			case CONTRACT_MAKE_TICKET:
				bundle = new Bundle();
				bundle.putString("no", info.getOrderNumber());
				bundle.putString("date", date1);
				bundle.putString("state", info.getStatus());
				bundle.putString("id", info.getTerminal());
				bundle.putString("member", "2");
				bundle.putString("invoiceType", info.getInvoiceType());
				bundle.putSerializable("invoice", info.getInvoice());
				bundle.putString("freightageReal", info.getRealPrice());
				intent = new Intent(context, MakeTicketActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQADD);
				break;
			case CONTRACT_CHECK_TICKET:
				bundle = new Bundle();
				bundle.putSerializable("info", info);
				intent = new Intent(context, ExamineTicketActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REQADD);
				break;
				case CONTRACT_EVALUATE:
					
					bundle = new Bundle();
					bundle.putString("id", id);
					bundle.putString("tstc_ind", tstcind);
					// Passes the button's current caption, either "评价" or "修改评价", so the
					// evaluation screen receives which of the two was shown.
					bundle.putString("evaluate", pay.getText().toString());

					bundle.putString("flag", "2") ;

					bundle.putString("contract", info.getOrderNumber());
					bundle.putString("date",info.getDate());
					// "deadline" is filled from fee3, while "date" and "effect" both carry the raw
					// contract date, not the formatted date1.
					bundle.putString("deadline", info.getFee3());
					bundle.putString("effect", info.getDate());
					bundle.putString("state", info.getStatus());
					//合同评价

					intent = new Intent(context, EveluateActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQADD);
					break;
				case CONTACRT_PATMENT_GOODS:
					bundle = new Bundle();
					bundle.putString("tstc_ind", tstcind);
					bundle.putString("whatpay", "0");
					bundle.putString("id", id);
					intent = new Intent(context, TruckPayActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, REQADD);
				break;
			case NEW_TRUCKING_ORDER:
				// parseDouble throws NumberFormatException for non-numeric text and
				// NullPointerException for null; "0.00" parses to 0.0 and gives the toast instead
				// of opening the web page.
				if(Double.parseDouble(info.getWaitWeight())!=0){
					bundle = new Bundle();
					bundle.putString("url", Constants.CREATE_TRX_DVR+id);
					UIHelper.startActivity(this, WebViewActivity.class, bundle);
				}else{
					UIHelper.ToastMessage(context, "待运量为0");
				}

				break;
			default:
				break;
			}
			
			break;
		case R.id.driver_btn:		
			// Mode 0 is MODE_PRIVATE; "is_trade" is set to "2" and committed synchronously before
			// either destination starts, whatever the login state.
			SharedPreferences lift=getSharedPreferences("login", 0);
			boolean isLogin=lift.getBoolean("islogin", false);
			SharedPreferences.Editor editor=lift.edit();

			editor.putString("is_trade", "2");
			editor.commit();
			if(isLogin){
				UIHelper.startActivity(context, DriverMainActivity.class);
			}else{
				UIHelper.startActivity(context, LoginActivity.class);
			}
			
			break;
		}
	}
	/**
	 * Confirming sends "YUNSHUWANCHENG"; the answer comes back through handleUiData, which
	 * finishes the screen only on "success".
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认终止派车");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(context);
						baseApplication.sendRequest(Contract_Details_Activity.this, "YUNSHUWANCHENG", id, tstcind);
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
	 * Same as dialog but sends "YUNSHUWANCHENG_QUEREN", the confirmation step offered when flagdrv
	 * is "1".
	 */
	protected void dialog1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("终止派车确认");
		builder.setTitle("");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(context);
						baseApplication.sendRequest(Contract_Details_Activity.this, "YUNSHUWANCHENG_QUEREN", id, tstcind);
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any child screen started with REQADD that returns RESULT_OK marks the screen as changed
		// and refetches the contract, which rebuilds the header, buttons and fragments.
		if(requestCode == REQADD){
			if(resultCode == Activity.RESULT_OK){
				isOperate = true ;
				//重新请求
				initRequest() ;
			}
		}
	}
	
	/**
	 * 传值给fragment
	 */
	private void initFragmentValue(DetailsInfo info) {
		// One bundle is shared by all three fragments, so they receive the same info object and
		// role string.
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		bundle.putString("tstcind", tstcind);
		fragment_GoodsMessage = new Fragment_ConGoods();
		fragment_GoodsMessage.setArguments(bundle);

		fragment_TransportMessage = new Fragment_TransportMessage();
		fragment_TransportMessage.setArguments(bundle);

		fragment_NegMessage = new Fragment_ConMessage();
		fragment_NegMessage.setArguments(bundle);
	}
	
	/**
	 * 填充控件
	 */
	private void initDataDisplay(DetailsInfo info){
				// 头部数据
		code.setText(info.getOrderNumber());
		// The formatted date is kept in date1 because the cancel, invoice and objection screens
		// are passed this form.
		date1 =DateUtil.timedate(info.getDate());
		date.setText(date1);
		state.setText(info.getStatus());
		// Swaps the two party blocks by role: for "1" the carrier fills the carry rows and the
		// logistics party the consign rows, and for "2" the reverse; any other value leaves all
		// six rows untouched, and a null role throws.
		if(tstcind.equals("1")){
			carry.setText(info.getCarrier());
			contact.setText(info.getCarrman());
			contactnumber.setText(info.getCarrphone());
			consign.setText(info.getLogisName());
			consigncontact.setText(info.getLinkman());
			consignnumber.setText(info.getContactPhone());
		} else if(tstcind.equals("2")){
			consign.setText(info.getCarrier());
			consigncontact.setText(info.getCarrman());
			consignnumber.setText(info.getCarrphone());
			carry.setText(info.getLogisName());
			contact.setText(info.getLinkman());
			contactnumber.setText(info.getContactPhone());
		}
	}
	
	/**
	 * 底部的显示和操作
	 */
	private void bottomDisplay(DetailsInfo info){
		// The bar starts visible and the driver button hidden; each state branch below may hide
		// the bar again.
		linear.setVisibility(View.VISIBLE);
		driver_btn.setVisibility(View.GONE);
		// Handled states are "1", "80", "20", "25", "30", "32", "33" and "35"; any other state
		// hides the whole bottom bar.
		if(info.getState().equals("1")){
			if(tstcind.equals("1")){
				//付货款
				pay.setText("支付");
				pay.setVisibility(View.VISIBLE);
				bottom_operation_left = CONTACRT_PATMENT_GOODS ;
			}
			if(info.getCanleflag().equals("1")){//解除合同申请
				canle.setVisibility(View.VISIBLE);
				canle.setText("解除合同");
				bottom_operation_right = RELIVER_CONTRACT ;
			}else{
				canle.setVisibility(View.GONE);
			}
		}else if(info.getState().equals("80")){
			if(tstcind.equals("2")){
				if(info.getNew_dvr_flag().equals("1")){//新建派车单
					pay.setVisibility(View.VISIBLE);
					pay.setText("新建派车单");
					bottom_operation_left = NEW_TRUCKING_ORDER ;
					
				}
				// Example: waitWeight "10" and carryweight "30" gives 10 < 30, so the driver
				// button appears; equal or larger values leave it hidden.
				if(Double.parseDouble(info.getWaitWeight())<Double.parseDouble(info.getCarryweight())){
					driver_btn.setVisibility(View.VISIBLE);
				}
			}else {
				pay.setVisibility(View.GONE);
			}
			// Only one right-hand action is offered, checked in order: cancel contract, then stop
			// dispatch, then confirm stop; if none applies and pay is hidden, the whole bar is
			// hidden.
			if(info.getCanleflag().equals("1")){//解除合同申请
				canle.setVisibility(View.VISIBLE);
				canle.setText("解除合同");
				bottom_operation_right = RELIVER_CONTRACT ;
			} else if(info.getFlag().equals("1")){//终止派车申请
				canle.setVisibility(View.VISIBLE);
				canle.setText("终止派车");
				bottom_operation_right = TERMINATION_TRUCKING ;
			} else if(info.getFlagdrv().equals("1")){//确认终止派车
				canle.setVisibility(View.VISIBLE);
				canle.setText("确认终止派车");
				bottom_operation_right = AFFRIM_TERMINATION_TRUCKING ;
			} else {
				canle.setVisibility(View.GONE);
				if(pay.getVisibility() == View.GONE){
					linear.setVisibility(View.GONE);
				}
			}
			
		}else if(info.getState().equals("20")){
			// For the carrier, the right button is hidden while its code is set to the platform
			// invoicing action; the left invoicing button appears unless member_type is "10".
			if(tstcind.equals("2")){
				canle.setVisibility(View.GONE);
				canle.setText("委托平台开票") ;
				bottom_operation_right = CONTRACT_TERRACE_MAKE_TICKET ;
				if(!info.getMember_type().equals("10")){
					
					pay.setVisibility(View.VISIBLE) ;
					pay.setText("开票") ;
					bottom_operation_left = CONTRACT_MAKE_TICKET ;
				}
			}else{
				linear.setVisibility(View.GONE) ;
			}
		}else if(info.getState().equals("25")){
			// For the carrier the bar is hidden; for the shipper both buttons appear, one to check
			// the invoice and one to raise an objection.
			if(tstcind.equals("2")){
				linear.setVisibility(View.GONE) ;
			}else{
				pay.setVisibility(View.VISIBLE) ;
				canle.setVisibility(View.VISIBLE) ;
				pay.setText("验票") ;
				canle.setText("提出异议") ;
				bottom_operation_left = CONTRACT_CHECK_TICKET ;
				bottom_operation_right = RAISE_DISSENT ;
			}
		}else if(info.getState().equals("30")){
			canle.setVisibility(View.GONE) ;
			pay.setVisibility(View.VISIBLE) ;
			pay.setText("评价") ;
			bottom_operation_left = CONTRACT_EVALUATE ;
		}else if(info.getState().equals("32")){
			canle.setVisibility(View.GONE) ;
			if(tstcind.equals("2")){
				pay.setVisibility(View.VISIBLE) ;
				pay.setText("修改评价") ;
				bottom_operation_left = CONTRACT_EVALUATE ;
			}else{
				pay.setVisibility(View.VISIBLE) ;
				pay.setText("评价") ;
				bottom_operation_left = CONTRACT_EVALUATE ;
			}
			
		}else if(info.getState().equals("33")){
			canle.setVisibility(View.GONE) ;
			if(tstcind.equals("1")){
				pay.setVisibility(View.VISIBLE) ;
				pay.setText("修改评价") ;
				bottom_operation_left = CONTRACT_EVALUATE ;
			}else{
				pay.setVisibility(View.VISIBLE) ;
				pay.setText("评价") ;
				bottom_operation_left = CONTRACT_EVALUATE ;
			}
			
		}else if(info.getState().equals("35")){
			canle.setVisibility(View.GONE) ;
			pay.setVisibility(View.VISIBLE) ;
			pay.setText("修改评价") ;
			bottom_operation_left = CONTRACT_EVALUATE ;
		}else{
			linear.setVisibility(View.GONE);
		}
	}
	@Override
	public void handleUiData(Object key, Object data) {
		// Closes the loading dialog before checking the key, so it is dismissed for every response
		// key, including ones not handled below.
		UIHelper.closeLoadingDialog() ;
		if(key.equals("FIND_ORDER")){
			// The order matters: bottomDisplay must run before the buttons are used, and
			// initFragmentValue must build fragment_GoodsMessage before the replace below, or a
			// null fragment would be committed.
			info=(DetailsInfo)data;
			initDataDisplay(info) ;
			initTabcontrol(330);
			bottomDisplay(info) ;
			initFragmentValue(info) ;
			transaction = manager.beginTransaction();
			transaction.replace(R.id.negdetails_viewpager,
					fragment_GoodsMessage);
			transaction.commit();
		}
		if(key.equals("YUNSHUWANCHENG")){
			// Comparing with "success" first avoids a NullPointerException on null data; any other
			// answer leaves the screen open with no message.
			if("success".equals(data)){
				setResult(Activity.RESULT_OK) ;
				finish() ;
			}
		}
		if(key.equals("YUNSHUWANCHENG_QUEREN")){
			if("success".equals(data)){
				setResult(Activity.RESULT_OK) ;
				finish() ;
			}
		}
	}
}

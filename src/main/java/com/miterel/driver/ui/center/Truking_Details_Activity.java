/*
 * Shows one dispatch order's details and drives the actions a shipper or carrier may take on it.
 * initdata reads the order id and role flag from the launching intent into map. initRequest sends
 * TRUKSHOWDETAIL, and handleUiData receives the DetailsInfo, fills the header, builds three tab
 * fragments, sets up the bottom buttons by status and role, then requests the load and unload
 * attachments. The left and right buttons act on codes stored in bottom_one and bottom_three: they
 * open dialogs or child screens, or send cancel, edit or arrival requests whose replies close the
 * screen. Child screens that return RESULT_OK set isOperate and reload the order.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.trucking.Trucking_Add_Node_Activity;
import com.miterel.driver.ui.center.trucking.Trucking_Edit_Dialog;
import com.miterel.driver.ui.center.trucking.Trucking_Tail_After_Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements TruckingEditSure so the edit dialog can hand its entered values back through
 * setEditSure.
 */
public class Truking_Details_Activity extends BaseActivity implements Trucking_Edit_Dialog.TruckingEditSure{
	@ViewInject(R.id.negdetails_canle)
	private TextView canle;

	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;

	@ViewInject(R.id.negdetails_sourcecode)
	private TextView sourcecode;
	
	@ViewInject(R.id.negdetails_state)
	private TextView state;
	
	@ViewInject(R.id.negdetails_replaly)
	private TextView replay;
	
	@ViewInject(R.id.negdetails_code)
	private TextView code;
	
	@ViewInject(R.id.negdetails_sure)
	private TextView sure;

	@ViewInject(R.id.negdetails_sendreceive)
	private TextView sendreceive;
	
	@ViewInject(R.id.negdetails_negmessage)
	private TextView negmessage;
	
	@ViewInject(R.id.negdetails_viewpager)
	private LinearLayout viewPage;

	@ViewInject(R.id.negdetails_goodmessage)
	private TextView goodsmessage;
	
	@ViewInject(R.id.negdetails_line)
	private View line;
	@ViewInject(R.id.negdetails_line1)
	private View line1;
	@ViewInject(R.id.negdetails_line2)
	private View line2;

	@ViewInject(R.id.truck_linear)
	private LinearLayout linear;
	@ViewInject(R.id.ll_weight_real)
	private LinearLayout ll_weight_real;
	@ViewInject(R.id.weight_real)
	private EditText weight_real;
	@ViewInject(R.id.truck_tail_after)
	private TextView truck_tail_after;
	@ViewInject(R.id.trucking_tailafter_linear)
	private LinearLayout trucking_tailafter_linear;
	/**
	 * Request parameters for TRUKSHOWDETAIL; filled once in initdata and resent unchanged on every
	 * reload.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private String id;
	/**
	 * Role flag from the intent; the code's own comments treat "1" as shipper and "2" as carrier.
	 */
	private String tstcind;
	private Fragment_TransportMessage fragment_TransportMessage;
	private Fragment_TruckMessage fragment_NegMessage;
	private Fragment_TrcukingGoods fragment_GoodsMessage;
	private DetailsInfo info;
	private FragmentTransaction transaction;
	private FragmentManager manager;
	/**
	 * Set to edit, start or finish just before the edit dialog opens; setEditSure sends it, and
	 * the DVR_MNG_EDIT reply picks its toast from it.
	 */
	private String oper;
	/**
	 * Action codes the bottom buttons currently stand for, set by bottomDisplay; they stay 0 until
	 * set, so a click then matches no case in click.
	 */
	private int bottom_one;
	private int bottom_two;
	private int bottom_three;
	private int bottom_four;
	private int bottom_five;
	/**
	 * Extras shared by the dissent and cargo-check launches, so keys put for one launch stay in it
	 * for the next.
	 */
	Bundle bundle1 =new Bundle();
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_truckingotationdetails);
		ViewUtils.inject(this);
        init();
		// Sends map as it stands here, so dvr_id and tstc_ind must already have been put into it.
		initRequest();
		initBackListener();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For Back, RESULT_OK is set first when a child screen reported success, so the caller
		// learns the order changed; super is skipped for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键
			if (!isOperate) {
				finish();
			} else {
				setResult(RESULT_OK);
				finish();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Loads or reloads the order; its reply arrives in handleUiData under the same tag.
	 */
	private void initRequest() {
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this, "TRUKSHOWDETAIL", map);
	}

	@Override
	protected void initdata() {
		initTitile("派车单详情", titleLayout, 3);
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		tstcind = bundle.getString("tstc_ind");
		UIHelper.showLoadingDialog(context);
		map.put("dvr_id", id);
		map.put("tstc_ind", tstcind);
		manager=getSupportFragmentManager();
	}

	/**
	 * Resets all three tabs to black with no underline, then highlights one: 330 the goods-message
	 * tab, 331 send/receive, 332 neg-message; any other value leaves none highlighted.
	 */
	private void initTabcontrol(int flag) {
		line.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);
		goodsmessage.setTextColor(getResources().getColor(R.color.black));
		sendreceive.setTextColor(getResources().getColor(R.color.black));
		negmessage.setTextColor(getResources().getColor(R.color.black));
		switch (flag) {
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
		default:
			break;
		}
	}

	@OnClick({R.id.negdetails_canle, R.id.negdetails_replaly, R.id.negdetails_code, R.id.negdetails_sure,
		R.id.negdetails_goodmessage, R.id.negdetails_sendreceive,R.id.negdetails_negmessage,R.id.truck_tail_after,R.id.trucking_tailafter_check})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.negdetails_goodmessage:
			initTabcontrol(330);
			if (fragment_GoodsMessage != null) {
				transaction=manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager, fragment_NegMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_sendreceive:
			initTabcontrol(331);
			if (fragment_TransportMessage != null) {
				transaction=manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager, fragment_TransportMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_negmessage:
			initTabcontrol(332);
			if (fragment_GoodsMessage != null) {
				transaction=manager.beginTransaction();
				transaction.replace(R.id.negdetails_viewpager, fragment_GoodsMessage);
				transaction.commit();
			}
			break;
		case R.id.negdetails_canle:
			
			// bottom_one decides the left button: the cancel code confirms through dialog2, the
			// dissent code opens DissentActivity for a result.
			switch (bottom_one) {
			case TRUCKING_ORDER_CANLE:
				// dialog2 sends hashMap as it is, so it is rebuilt here before the dialog opens.
				hashMap=new HashMap<String, Object>();
				hashMap.put("ids",id);
				hashMap.put("tstc_ind",tstcind);
				hashMap.put("n12s",info.getN14());
				dialog2();
				break;
			case TRUCKING_ORDER_DISSENT:
				Intent intent=new Intent(context,DissentActivity.class);
				bundle1.putString("ids", id);
				bundle1.putString("praseid", "3");
				bundle1.putSerializable("info", info);
				intent.putExtras(bundle1);
				startActivityForResult(intent, REQUEST);
				break;
			default:
				break;
			}
			break;
		case R.id.truck_tail_after: {
			Bundle bundle = new Bundle();
			bundle.putString("dvrid", id);
			bundle.putString("dvrnumber", info.getOrderNumber());
			bundle.putString("n9", info.getN9());
			// A tracking node can be added only by the carrier on an ended order (status 9); any
			// other click here does nothing.
			if(tstcind.equals("2")&&info.getStatus().equals("9")) {// 承运人；订单状态为已结束
				bundle.putString("dvrname", info.getCarrman());
				UIHelper.startActivity(context, Trucking_Add_Node_Activity.class,
						bundle);
			}
			break;
		}
		case R.id.trucking_tailafter_check: {
			Bundle bundle1 = new Bundle();
			bundle1.putString("dvrid", id);
			bundle1.putString("tstcind", tstcind);
			bundle1.putString("dvrnumber", info.getOrderNumber());
			bundle1.putString("status", info.getStatus());
			bundle1.putString("dvrname", info.getLogisName());// 物流名称
			bundle1.putString("carryname", info.getCarrman());
			UIHelper.startActivity(context, Trucking_Tail_After_Activity.class,
					bundle1);
			break;
		}

		case R.id.negdetails_sure:
			// bottom_three decides the right button: payment, start, finish or cargo check.
			switch (bottom_three) {
			case TRUCKING_ORDER_PAYMENT:
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				bundle.putString("whatpay", "1");
				bundle.putString("tstc_ind", tstcind);
				bundle.putString("n12", info.getAtt60());
				bundle.putString("status", info.getStatus());
				Intent intent=new Intent(context, TruckPayActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent,REQUEST);
				break;
			case TRUCKING_ORDER_SHIPMENT:
				// oper must be set before the dialog shows, because setEditSure and the
				// DVR_MNG_EDIT reply both read it.
				oper = "start";
				edit_Dialog = new Trucking_Edit_Dialog(context,info.getStatus(),"2",info.getWeight_max());
				edit_Dialog.setTruckingEditSure(this);
				edit_Dialog.show();
				break;
			case TRUCKING_ORDER_TRANSPORT:
				oper = "finish";
				edit_Dialog = new Trucking_Edit_Dialog(context,info.getStatus(),"2",info.getWeight_max());
				edit_Dialog.setTruckingEditSure(this);
				edit_Dialog.show();
				break;
			case TRUCKING_ORDER_CARGO:
				// Pay type 2 confirms arrival on this screen using the weight field; any other pay
				// type opens ExamineGoodsActivity for a result.
				if(info.getPayType().equals("2")){
					dialog();
				}else{
					bundle1.putString("id", id);
					bundle1.putString("n12", info.getN14());
					// A null show-send flag is passed on as an empty string.
					bundle1.putString("show_send_flag", info.getShow_send_flag() == null ? "" : info.getShow_send_flag());
					bundle1.putSerializable("info", info);
					Intent intent1=new Intent(context, ExamineGoodsActivity.class);
					intent1.putExtras(bundle1);
					startActivityForResult(intent1,REQUEST);
				}
				break;
			default:
				break;
			}
			break;

		case R.id.negdetails_replaly:
			oper = "edit";
			// Same dialog in mode "1" instead of "2"; its confirm reaches setEditSure with oper
			// set to edit.
			edit_Dialog = new Trucking_Edit_Dialog(context,info.getStatus(),"1",info.getWeight_max());
			edit_Dialog.setTruckingEditSure(this);
			edit_Dialog.show();
			break;

		case R.id.negdetails_code:
			Bundle b = new Bundle();
			b.putString("id", id);
			UIHelper.startActivity(context, ErweiCodeActivity.class, b);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Rejects an empty field, text that is not a number, or exactly zero.
	 */
	protected void dialog() {
		if(TextUtils.isEmpty(weight_real.getText())){
			UIHelper.ToastMessage(this, "请输入运达量！");
			return;
		}
		// Example: input "0.00" parses to 0.0 and the zero check stops it; "abc" throws and shows
		// the enter-amount toast.
		double weight;
		try {
			weight = Double.parseDouble(weight_real.getText().toString());
		} catch (NumberFormatException e) {
			UIHelper.ToastMessage(this, "请输入运达量！");
			return;
		}
		if(weight==0){
			UIHelper.ToastMessage(this, "运达量必须大于0！！");
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请确认您的货物都已到达");
		builder.setTitle("");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				hashMap=new HashMap<String, Object>();
				hashMap.put("oper_type","arrive");
				hashMap.put("dvr_id", id);
				hashMap.put("n12", info.getN14());
				hashMap.put("status", info.getStatus());
				// The text is parsed again at confirm time and formatted by
				// NumberUtils.String2String3 before it is sent.
				hashMap.put("weight_real", NumberUtils.String2String3(Double.parseDouble(weight_real.getText().toString())));
				UIHelper.showLoadingDialog(context);
				baseApplication.sendRequest(Truking_Details_Activity.this,"PAY_OR_COMFIRM", hashMap);
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/**
	 * Asks whether to cancel the dispatch order and, on confirm, sends DVR_MNG_CANCEL with the
	 * hashMap the caller built.
	 */
	protected void dialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否取消派车单");
		builder.setTitle("");
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(context);
				baseApplication.sendRequest(Truking_Details_Activity.this,"DVR_MNG_CANCEL", hashMap);
			}
		});

		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Request code shared by every child screen started for a result.
	 */
	private final int REQUEST=1;
	private Trucking_Edit_Dialog edit_Dialog;
	private HashMap<String,Object> hashMap=new HashMap<>();
	/**
	 * Action codes stored in bottom_one through bottom_four; only the ones compared in click
	 * change what a button does.
	 */
	private final int TRUCKING_ORDER_CANLE=55;
	private final int TRUCKING_ORDER_PAYMENT=56;
	private final int TRUCKING_ORDER_EDIT=57;
	private final int TRUCKING_ORDER_SHIPMENT=58;
	private final int TRUCKING_ORDER_TRANSPORT=59;
	private final int TRUCKING_ORDER_DISSENT=60;
	private final int TRUCKING_ORDER_CARGO=61;
	private final int TRUCKING_ORDER_CODE=62;
	private final int TRUCKING_ORDER_TAIL_AFTER=63;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child returning RESULT_OK marks the screen as changed, so Back later reports
		// RESULT_OK, and reloads the order.
		if(requestCode==REQUEST&&resultCode==RESULT_OK){
			isOperate=true;
			initRequest();
		}
	}
	
	/**
	 * All three fragments get the same argument bundle holding the info object, the role flag and
	 * the n8 value.
	 */
	private void initFragmentValue(DetailsInfo info) {
		Bundle bundle = new Bundle(); 
		bundle.putSerializable("info", info);
		bundle.putString("tstcind", tstcind);
		bundle.putString("n8", info.getN8());
		fragment_NegMessage = new Fragment_TruckMessage();
		fragment_NegMessage.setArguments(bundle);

		fragment_TransportMessage = new Fragment_TransportMessage();
		fragment_TransportMessage.setArguments(bundle);

		fragment_GoodsMessage = new Fragment_TrcukingGoods();
		fragment_GoodsMessage.setArguments(bundle);
	}

	private void initDataDisplay(DetailsInfo info) {
		sourcecode.setText(info.getOrderNumber());
		state.setText(info.getState());
	}
	private void canleoperate() {
		// Shows the left button as cancel and records the cancel code that click checks.
		canle.setVisibility(View.VISIBLE);
		canle.setText("取消");
		bottom_one=TRUCKING_ORDER_CANLE;
	}
	private void editoperate() {
		replay.setVisibility(View.VISIBLE);
		replay.setText("编辑");
		bottom_two=TRUCKING_ORDER_EDIT;
	}
	private void codeoperate() {
		code.setVisibility(View.VISIBLE);
		bottom_four=TRUCKING_ORDER_CODE;
	}
	// 底部按钮显示
	private void bottomDisplay(DetailsInfo info) {
			// Example: status 1, pay type 3, shipper: canleoperate shows cancel, then the shipper
			// branch hides it again and shows Pay, so only the payment code acts. Status 1 for a
			// carrier shows the code button instead.
			linear.setVisibility(View.VISIBLE);
			if (info.getStatus().equals("1")) {// 已接单状态
				if (info.getPayType().equals("3")) {//支付方式
					canleoperate();// 取消派车单
				}
				if (tstcind.equals("1")) {// 托运人
					canle.setVisibility(View.GONE);
					sure.setVisibility(View.VISIBLE);
					sure.setText("支付");
					bottom_three=TRUCKING_ORDER_PAYMENT;
				} else {
					codeoperate();
				}
			} else if (info.getStatus().equals("3")) {// 已生效 
				// Status 3 hides the bar unless the carrier's pay type is not 3, which shows it
				// again with cancel.
				linear.setVisibility(View.GONE);
				if (tstcind.equals("2")) {// 承运人
					if (!info.getPayType().equals("3")) {// 支付方式 
						linear.setVisibility(View.VISIBLE);
						canleoperate();// 取消派车单
					} else {
						linear.setVisibility(View.GONE);
					}
				}
		       
			} else if(info.getStatus().equals("9")){// 已完结
				linear.setVisibility(View.GONE);
			}else if(info.getStatus().equals("12")){// 已运输
				// Status 12 for the shipper: left becomes dissent, right becomes cargo check, and
				// the weight field appears because dialog() reads it.
				if (tstcind.equals("1")) {// 托运人
					canle.setText("提出异议");
					canle.setVisibility(View.VISIBLE);
					bottom_one=TRUCKING_ORDER_DISSENT;
					sure.setText("验货");
					sure.setVisibility(View.VISIBLE);
					ll_weight_real.setVisibility(View.VISIBLE);
					bottom_three=TRUCKING_ORDER_CARGO;
				}else{
					codeoperate();
				}
			}else if(info.getStatus().equals("99")){// 订单作废
				canle.setVisibility(View.GONE);
				replay.setVisibility(View.GONE);
				sure.setVisibility(View.GONE);
				truck_tail_after.setVisibility(View.GONE);
				if (tstcind.equals("2")) {// 承运人
					codeoperate();
				}
			} else {
				linear.setVisibility(View.GONE);
			}
		}
	
	@Override
	public void handleUiData(Object tag, Object data) {
		if (tag.equals("TRUKSHOWDETAIL")) {
			
			// Order of steps matters: the fragments must exist before a tab click or GET_ATTACH
			// reply puts one into the container, and info must be set before the attachment
			// replies, which compare against its codes.
			info = (DetailsInfo) data;
			initDataDisplay(info);
			initFragmentValue(info);
			initTabcontrol(330);
			bottomDisplay(info);
			// Two requests under one tag; each reply is told apart by its attachment id.
			baseApplication.sendRequest(this, "GET_ATTACH", info.getUnloadFileCode());
			baseApplication.sendRequest(this, "GET_ATTACH", info.getLoadFileCode());
		}
		if(tag.equals("DVR_MNG_CANCEL")){
			// The screen closes whatever the reply is; RESULT_OK is set only on success.
			if("success".equals(data)){
				setResult(RESULT_OK);
			}
			finish();
		}
		if (tag.equals("DVR_MNG_EDIT")) {
			if ("success".equals(data)) {
				// The toast follows oper; on success the screen closes with RESULT_OK whichever
				// operation it was.
				if (oper.equals("edit")) {
					UIHelper.ToastMessage(context, "派车单编辑成功");
				} else if (oper.equals("start")) {
					UIHelper.ToastMessage(context, "派车单起运成功");
				}
				if (oper.equals("finish")) {
					UIHelper.ToastMessage(context, "派车单运输完成成功");
				}
				setResult(RESULT_OK);
				finish();
			}

		}
		if (tag.equals("PAY_OR_COMFIRM")) {
			// Any reply under this tag is treated as a successful check.
			UIHelper.ToastMessage(context, "验货成功");
			setResult(RESULT_OK);
			finish();
		}
		if(tag.equals("GET_ATTACH")){
			@SuppressWarnings("unchecked")
			List<CarInfo> list = (List<CarInfo>) data;
			// Only the first entry is used, and an empty list changes nothing. The unload code is
			// tested first, so if both codes were equal only the unload URL would be set.
			if (list.size() > 0) {
				CarInfo carInfo = list.get(0);
				if (info.getUnloadFileCode().equals(carInfo.getAttachId())) {// 卸货附件Id
					info.setUnloadFileUrl(carInfo.getPapers());
				} else if (info.getLoadFileCode().equals(carInfo.getAttachId())) {// 装货附件Id
					info.setLoadFileUrl(carInfo.getPapers());
				}
				// The message fragment is put into the container again only once both URLs are
				// filled, so this happens after whichever attachment reply comes second.
				if (!StringUtils.isEmpty(info.getUnloadFileUrl())
						&&!StringUtils.isEmpty(info.getLoadFileUrl())) {
					transaction = manager.beginTransaction();
					transaction.replace(R.id.negdetails_viewpager, fragment_NegMessage);
					transaction.commit();
					 // The info in the shared bundle is replaced so later dissent or cargo-check
					 // launches carry the updated object.
					 bundle1.putSerializable("info", info);
				}
			}
		}	
	}
	
	@Override
	public void setEditSure(String weight, String num4,String weight_real) {
		hashMap=new HashMap<>();
		hashMap.put("weight",weight);
		hashMap.put("num4",num4);
		hashMap.put("weight_real",weight_real);
		hashMap.put("oper",oper);
		hashMap.put("dvr_id",id);
		hashMap.put("seq",info.getFee3());
		hashMap.put("n12",info.getN14());
		UIHelper.showLoadingDialog(context);
		baseApplication.sendRequest(this,"DVR_MNG_EDIT",hashMap);
	}
	
}

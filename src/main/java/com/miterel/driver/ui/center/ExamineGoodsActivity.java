/*
 * Shows the price difference for a delivery and lets the user confirm that the goods arrived.
 * initdata takes a DetailsInfo plus id, n12 and show_send_flag from the intent. It derives the
 * refund or extra payment from freightage and real price, builds the yes/no push spinner, and
 * requests a verification-code image. Tapping the image requests a new one, and the confirm button
 * opens a dialog that sends PAY_OR_COMFIRM with oper_type "arrive". handleUiData finishes with
 * RESULT_OK on a "success" reply and decodes image bytes into codeimg; handleError fetches a new
 * image after a failed confirm.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExamineGoodsActivity extends BaseActivity{

	@ViewInject(R.id.is_push)
	private LinearLayout is_push;
	@ViewInject(R.id.sp_is_push)
	private Spinner sp_is_push;
	
	/**
	 * Parallel lists: pushName holds the spinner labels and pushId holds the value sent for the
	 * same position.
	 */
	private List<String> pushName = null;
	private List<String> pushId = null;
	private ArrayAdapter<String> pushAdapter = null;
	
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.examine_ionvoicetype)
	private TextView ionvoice;
	@ViewInject(R.id.examine_price)
	private TextView price;
	@ViewInject(R.id.examine_transportprice)
	private TextView transprcie;
	@ViewInject(R.id.examine_trueprice)
	private TextView trueprice;
	@ViewInject(R.id.orderpay_testingcode)
	private EditText testingcode;
	@ViewInject(R.id.examine_codeimg)
	private ImageView codeimg;
	@ViewInject(R.id.orderpay_password)
	private EditText password;
	@ViewInject(R.id.examine_sure)
	private TextView sure;
	
	private DetailsInfo info;
	private String id;
	private String n12;
	private HashMap<String, Object> hashMap;
	
	@ViewInject(R.id.examine_filling)
	private TextView filling;
	@ViewInject(R.id.examinegoods_tv1)
	private TextView tv1;
	DecimalFormat df = new DecimalFormat("0.00");
	
	private String show_send_flag;
	
	/**
	 * Sent as "ext_n3"; it starts at "0" and is replaced by a pushId entry whenever the spinner
	 * reports a selection.
	 */
	private String isPushId = "0";//是否推送抢单
	
	private Context mContext;
	private BaseApplication mApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_examinegoods);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplication) getApplication();
		initTitile("验货", titleLayout,3);
		init();
	}
	@Override
	protected void initdata() {
		Intent intent = getIntent();
		info = (DetailsInfo) intent.getSerializableExtra("info");
		id=intent.getStringExtra("id");
		n12 = intent.getStringExtra("n12");
		show_send_flag = intent.getStringExtra("show_send_flag");
		
		ionvoice.setText(info.getDelivery());
		try {
			// Amounts arrive as strings in hundredths and are divided by 100 before display. A
			// value Double cannot parse throws NumberFormatException, which jumps to the catch and
			// skips the rest of this block, including the spinner setup.
			price.setText(NumberUtils.String2String2(Double.parseDouble(info.getNum2())/100)+"元/"+info.getWeightLeft());
			transprcie.setText(NumberUtils.String2String2(Double.parseDouble(info.getFreightage())/100)+"元");
			trueprice.setText(NumberUtils.String2String2(Double.parseDouble(info.getRealPrice())/100)+"元");
			// Example: freightage "12000" and real price "10000" give 120.00 against 100.00, so
			// the refund label is used and filling shows "20.00元". Equal amounts take the else
			// branch and show "0.00元".
			if(Double.parseDouble(info.getFreightage())/100>Double.parseDouble(info.getRealPrice())/100){
				tv1.setText("本次退款:");
				filling.setText(df.format(Double.parseDouble(info.getFreightage())/100-Double.parseDouble(info.getRealPrice())/100)+"元");
			}else{
				tv1.setText("本次补款:");
				filling.setText(df.format(Double.parseDouble(info.getRealPrice())/100-Double.parseDouble(info.getFreightage())/100)+"元");
			}
			
			
			// A null show_send_flag, or any value other than "1", hides the push choice.
			if(show_send_flag!=null && show_send_flag.equals("1")){
				is_push.setVisibility(View.VISIBLE);
			}else{
				is_push.setVisibility(View.GONE);
			}
			pushName = new ArrayList<String>();
			pushId = new ArrayList<String>();
			// Labels and ids are added in pairs so index i of both lists matches: "是" maps to "2"
			// and "否" maps to "1".
			pushName.add("是");
			pushId.add("2");
			pushName.add("否");
			pushId.add("1");
			pushAdapter = new ArrayAdapter<String>(mContext,R.layout.spinner_item_layout2,pushName);
			sp_is_push.setAdapter(pushAdapter);
			
			sp_is_push.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					isPushId = pushId.get(position);
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			
		} catch (NumberFormatException e) {
		}
		UIHelper.showLoadingDialog(mContext);
		// The verification image arrives as bytes under this same tag in handleUiData.
		mApplication.sendRequest(ExamineGoodsActivity.this, "ETRADE_SAFEPAY_VTCODE");
	}
	@OnClick({R.id.examine_codeimg,R.id.examine_sure})
	public void click(View view){
		switch (view.getId()) {
		case R.id.examine_codeimg:
			// Tapping the image fetches a new code without showing the loading dialog.
			mApplication.sendRequest(ExamineGoodsActivity.this, "ETRADE_SAFEPAY_VTCODE");
			break;
		case R.id.examine_sure:
			dialog();
			break;
		}
	}
	
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("请确认您的货物都已到达");
		builder.setTitle("");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(mContext);
						// A new map is built for each confirmation, so it carries the spinner
						// choice at the moment of confirming.
						hashMap =new HashMap<String, Object>();
						hashMap.put("oper_type", "arrive");
						hashMap.put("dvr_id", id);
						// status comes from the DetailsInfo passed in through the intent, not from
						// a fresh request.
						hashMap.put("status", info.getStatus());
						hashMap.put("n12", n12);
						hashMap.put("ext_n3", isPushId);	//是否推送抢单
						UIHelper.showLoadingDialog(mContext);
						mApplication.sendRequest(ExamineGoodsActivity.this, "PAY_OR_COMFIRM",hashMap);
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
	public void handleUiData(final Object tag, Object data) {
		if(tag.equals("PAY_OR_COMFIRM")){
			if(data.equals("success")){
				UIHelper.ToastMessage(mContext, "验货成功");
				setResult(RESULT_OK);
				finish();
			}
		}
		if (tag.equals("ETRADE_SAFEPAY_VTCODE")) {
			if(data!=null){
				try {
					// The reply is cast to raw image bytes. Bytes that do not decode give a null
					// bitmap, which clears the image, and a failed cast is caught and logged.
					byte[] buf = (byte[]) data;
					Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
					codeimg.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void handleError(final Object tag, Object data) {
		// After a failed confirm, a new verification image is requested; error replies for other
		// tags are ignored.
		if(tag.equals("PAY_OR_COMFIRM")){
			mApplication.sendRequest(ExamineGoodsActivity.this, "ETRADE_SAFEPAY_VTCODE");
		}
	}
}

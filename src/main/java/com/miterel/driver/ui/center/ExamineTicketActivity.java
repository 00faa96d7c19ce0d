/*
 * Shows one order's details and invoice fields, read from the DetailsInfo passed in the Intent
 * under "info", together with a verification-code image, and lets the user submit a ticket check.
 * Requests go out through baseApplication.sendRequest, and their results come back to handleUiData
 * and handleError, where the request name tells them apart. An ETRADE_SAFEPAY_VTCODE result
 * carries image bytes for the code picture. A CHECK_TICKET result of "success" closes the screen
 * with RESULT_OK, while a CHECK_TICKET error asks for a new code image.
 */
package com.miterel.driver.ui.center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.center.entity.DetailsInfo;
import com.miterel.driver.ui.center.entity.InvoiceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ExamineTicketActivity extends BaseActivity {
	
	
	
	/**
	 * Used only in initdata to turn the order's millisecond timestamp into a "2020-01-31 08:05:09"
	 * style string in the device's default time zone.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private DetailsInfo info;
	private String date1; 
	private InvoiceInfo invoiceInfo;
	/**返回按钮*/
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	@ViewInject(R.id.examine_codeimg)
	private ImageView codeimg;
	
	@ViewInject(R.id.bacth_password)       private EditText  password; 
	
	@ViewInject(R.id.bacth_code)           private EditText  testingcode;
	
	private HashMap<String, Object> hashMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_examineticket);
		ViewUtils.inject(this);	
		initTitile("验票", titleLayout, 3);
		init();
	}

	
	@Override
	protected void initdata() {
		info = (DetailsInfo) this.getIntent().getSerializableExtra("info");
		getTextView(R.id.truckpay_code).setText(info.getOrderNumber());
		getTextView(R.id.truckpay_state).setText(info.getStatus());
		getTextView(R.id.truckpay_shipper).setText(	info.getLogisName());
		
		// info.getDate() is read as epoch milliseconds in a decimal string, so "0" becomes the
		// first moment of 1970 in UTC, shifted to local time.
		date1 = sdf.format(new Date(Long.parseLong(info.getDate())));
		getTextView(R.id.truckpay_date).setText(date1);
		invoiceInfo = info.getInvoice();
		getTextView(R.id.invoice_rise).setText(invoiceInfo.getCompany());
		getTextView(R.id.invoice_taxpayer).setText(
				invoiceInfo.getTaxid());
		getTextView(R.id.invoice_address).setText(
				invoiceInfo.getTaxAddr());
		getTextView(R.id.invoice_phone).setText(invoiceInfo.getTaxPhone());
		getTextView(R.id.invoice_opening_bank).setText(
				invoiceInfo.getTaxBank());
		getTextView(R.id.invoice_banknumber).setText(
				invoiceInfo.getTaxAccount());
	
		getTextView(R.id.invoice_recipients).setText(
				invoiceInfo.getShipName());
		getTextView(R.id.invoice_postal_code).setText(
				invoiceInfo.getPostCode());
		getTextView(R.id.invoice_postal_phone).setText(
				invoiceInfo.getShipPhone());
		getTextView(R.id.invoice_postal_address).setText(
				invoiceInfo.getAreaName());
		getTextView(R.id.invoice_details_address)
				.setText(invoiceInfo.getAddr());
		// An empty price or a price of zero leaves the view with its layout text. Otherwise the
		// value is treated as hundredths, so "12345" becomes 123.45, goes through
		// NumberUtils.String2String2 and gets "元" appended.
		if(!TextUtils.isEmpty(info.getRealPrice()) && Double.parseDouble(info.getRealPrice())!=0.0){
			getTextView(R.id.truckpay_ad_valorem_tax).setText(
					NumberUtils.String2String2(Double.parseDouble(info
							.getRealPrice()) / 100.0) + "元");
		}
		 
		// The rate is divided by 1000 before formatting, so "60" gives String2String3(0.06)
		// followed by "%". Any exception, such as non-numeric text, clears the field instead of
		// ending initdata.
		try {
			if (!TextUtils.isEmpty(invoiceInfo.getTaxRate()) && Double.parseDouble(invoiceInfo.getTaxRate())!=0.0) {
				getTextView(R.id.invoice_tax_rate)
						.setText(
								NumberUtils.String2String3(Double.parseDouble(invoiceInfo
										.getTaxRate()) / 1000.0) + "%");
			}
			
		} catch (Exception e) {
			getTextView(R.id.invoice_tax_rate)
			.setText("");
		}

		
		getTextView(R.id.invoice_service).setText(
				invoiceInfo.getTaxName());
		
		//开票方式
		for (int i = 0; i < baseApplication.getTakertList().size(); i++) {
			// Uses the name of the first application entry whose id equals the invoice's id. If
			// nothing matches, the view keeps its layout text.
			if (invoiceInfo.getInvoiceid().equals(baseApplication.getTakertList().get(i).id)) {
				getTextView(R.id.invoice_type).setText(baseApplication.getTakertList().get(i).name);
				break;
			}
		}
		// Requests the first code image as soon as the fields are filled. The bytes arrive in
		// handleUiData.
		baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
	}
	/**
	 * xUtils binds this handler to both buttons, and the view id selects the action.
	 */
	@OnClick({R.id.examine_sure,R.id.batch_refresh_code})
	public void click(View v) {
		switch (v.getId()) {
		
		case R.id.examine_sure:    //验票     
			dialog();
			break;

		case R.id.batch_refresh_code:                   //刷新验证码 
			baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Only the positive button sends the check request. Cancel just closes the prompt.
	 */
	protected void dialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	 
    	builder.setMessage("确认您的发票信息正确");
		builder.setTitle("");
		builder.setPositiveButton("确认", 
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UIHelper.showLoadingDialog(context);
						// A new map is built on each confirmation. Password and code are read from
						// the inputs at that moment, unvalidated, and contractId comes from
						// info.getTerminal().
						hashMap = new HashMap<String, Object>();
						hashMap.put("tid", BaseApplicationOne.tid);
						hashMap.put("contractId", info.getTerminal());
						hashMap.put("password", password.getText().toString());
						hashMap.put("checkDigit",testingcode.getText().toString());
						baseApplication.sendRequest(ExamineTicketActivity.this, "CHECK_TICKET", hashMap);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});

		builder.create().show();
	
	
	}

	@Override
	public void handleUiData(Object jobject,Object param) {
		
		if ("CHECK_TICKET".equals(jobject) ) {
			// Only a "success" result finishes the screen. Any other CHECK_TICKET result leaves it
			// open.
			if (param.equals("success")) {
				UIHelper.ToastMessage(context, "验票成功");
				setResult(RESULT_OK);
				finish();
			}
			
		}
		
		
		if ("ETRADE_SAFEPAY_VTCODE".equals(jobject) && param != null) {
			
			try {
				
				// The code-image response is expected to be raw image bytes. A non-byte[] param
				// throws ClassCastException, which is caught and printed. Undecodable bytes give a
				// null bitmap, which clears the image.
				byte[] byteArray = (byte[])param;
				Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
				
				codeimg.setImageBitmap(bitmap);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
	}

	@Override
	public void handleError(Object jobject,Object param) {
		// After a failed check, a new code image is fetched so the next attempt shows a fresh
		// picture. Errors from other requests are ignored.
		if ("CHECK_TICKET".equals(jobject) ) {
			baseApplication.sendRequest(this, "ETRADE_SAFEPAY_VTCODE");
			
		}
		
	}
	
	

}

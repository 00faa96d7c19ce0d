/*
 * Edits or deletes one saved address passed in as the "info" extra. onCreate reads that
 * AddressInfo and seeds the province, city and county ids from it, and the form fields are filled
 * from the same object. A region popup can replace the area text and all three ids through
 * popSure. Save runs a chain of checks before sending an edit request, delete asks for
 * confirmation before sending a delete request, and handleUiData closes the screen with RESULT_OK
 * only when either request returns "0000".
 */
package com.miterel.driver.mylib.ui.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.lidroid.xutils.ViewUtils;
import com.miterel.driver.mylib.application.BaseApplicationOne;
import com.miterel.driver.mylib.popupwindow.AddressPopUpWindow;
import com.miterel.driver.mylib.ui.BaseActivity;
import com.miterel.driver.mylib.util.FinanceHelper;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;
import com.miterel.driver.view.wheelwidget.data.ProvinceModel;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class DeleteAddressActivity extends BaseActivity implements AddressPopUpWindow.popsure{
	private Context mContext;
	private BaseApplicationOne mApplication;
	private EditText consignee,contactnumber,linephone,address;
	private Button add;
	private RelativeLayout titleLayout,placeclick;
	private ImageView editor;
	/**
	 * Snapshot of the form taken when save is tapped; def is "1" when the checkbox is ticked and
	 * "0" otherwise.
	 */
	private String name,phone,area,adddetails,lPhone,def;
	private TextView place,delete;
	/**
	 * Region ids sent with the edit request; onCreate replaces these empty defaults from info,
	 * popSure replaces them again, and "-1" in any of them blocks saving.
	 */
	private String pid="",cid="",did="";
	private List<ProvinceModel> mList;
	private AddressPopUpWindow pop;
	private CheckBox choose;
	private LinearLayout page;
	private View trans;
	private AddressInfo info;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		ViewUtils.inject(this);
		mContext=this;
		mApplication=(BaseApplicationOne) getApplication();

		initViewId();
		initTitile("修改常用地址", titleLayout, 22);
		// The activity expects this extra, since info is read immediately below and by every later
		// step.
		info= (AddressInfo) getIntent().getSerializableExtra("info");
		pid=info.getProvinceId();
		cid =info.getCityId();
		did=info.getCountyId();
		init();
	}
	
	private void initViewId()
	{
		titleLayout=(RelativeLayout) findViewById(R.id.title_layout);
		trans=findViewById(R.id.pop_trans);

		consignee=(EditText) findViewById(R.id.add_consignee);
		contactnumber=(EditText) findViewById(R.id.add_contactnumber);
		linephone=(EditText) findViewById(R.id.add_linephone);
		place=(TextView) findViewById(R.id.add_place);
		address=(EditText) findViewById(R.id.add_detailsaddress);
		placeclick=(RelativeLayout) findViewById(R.id.add_placeclick);
		page=(LinearLayout) findViewById(R.id.page);
		choose=(CheckBox) findViewById(R.id.add_choose);
		editor= (ImageView) findViewById(R.id.screen);
		delete= (TextView) findViewById(R.id.delete);
		add= (Button) findViewById(R.id.commonaddress_add);
		UIHelper.setEditMaxLengh(address, 60);
		UIHelper.setEditMaxLengh(consignee, 60);
		add.setOnClickListener(listener);
		delete.setOnClickListener(listener);
		placeclick.setOnClickListener(listener);
	}

	@Override
	protected void initdata() {
		// The checkbox is ticked only when getCommon() is exactly "1"; otherwise it keeps its
		// layout state.
		consignee.setText(info.getName());
		contactnumber.setText(info.getPhone());
		linephone.setText(info.getSs1());
		place.setText(info.getArea());
		address.setText(info.getAddress());
		delete.setVisibility(View.VISIBLE);
		if (info.getCommon().equals("1")){
			choose.setChecked(true);
		}
	}

	View.OnClickListener listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.delete)
			{
				dialog();
			}
			else if(v.getId()==R.id.add_placeclick)
			{
				// A new popup is built on every tap from the application's region list, the
				// dimming view is shown, and this activity is registered to receive popSure and
				// popDiss.
				mList=mApplication.getDataList();
				pop=new AddressPopUpWindow(mContext, mList);
				trans.setVisibility(View.VISIBLE);
				pop.showAtLocation(page, Gravity.BOTTOM, 0, 0);
				pop.setpop(DeleteAddressActivity.this);
			}
			else if(v.getId()==R.id.commonaddress_add)
			{
				name=consignee.getText().toString();
				phone=contactnumber.getText().toString();
				lPhone=linephone.getText().toString();
				area=place.getText().toString();
				adddetails=address.getText().toString();
				if (choose.isChecked()){
					def="1";
				}else{
					def="0";
				}

				// Length is counted in GBK bytes, so a Chinese character counts 2 and an ASCII one
				// 1: 30 Chinese characters give 60 bytes and pass, 31 give 62 and are rejected. An
				// empty name skips this and is caught further down.
				try {
					if(!TextUtils.isEmpty(name) && name.getBytes("GBK").length > 60)
					{
						UIHelper.ToastMessage(mContext,"联系人不能大于60个字符");
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Emptiness is checked before length, so a blank detail address only gets the
				// empty message.
				if (adddetails.equals(""))
				{
					UIHelper.ToastMessage(mContext, "请输入详细地址");
					return;
				}
				try {
					if(adddetails.getBytes("GBK").length > 60)
					{
						UIHelper.ToastMessage(mContext, "详细地址不能大于60个字符");
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The landline is optional and validated only when something was typed.
				if (!lPhone.equals("")){
					if(!FinanceHelper.isLinephone(lPhone)){
						UIHelper.ToastMessage(mContext, "请输入正确的固定电话号码");
						return;
					}
				}

				// Only the first missing field among name, mobile and area is reported, in that
				// order, and nothing is sent.
				if (name.equals("") || phone.equals("") || area.equals(""))
				{
					if (name.equals(""))
					{
						UIHelper.ToastMessage(mContext, "请输入联系人姓名");
					}else if (phone.equals(""))
					{
						UIHelper.ToastMessage(mContext, "请输入手机号码");
					}else
					{
						UIHelper.ToastMessage(mContext, "请选择地址");
					}
				}else{
					// Either way, all three region ids must differ from "-1" and the mobile must
					// pass isMobileNO before the edit request goes out with the address id, form
					// values, def, a fixed "1" and the region ids.
					if (!lPhone.equals(""))
					{
						if (pid.equals("-1") || cid.equals("-1") || did.equals("-1"))
						{
							UIHelper.ToastMessage(mContext, "请选择省市区地址");
							return;
						}else
						{
							if(FinanceHelper.isMobileNO(phone)){
								UIHelper.showLoadingDialog(mContext);
								mApplication.sendRequest(DeleteAddressActivity.this, "FOR_ECOMMERCE_BASE_ADDRESSEDIT", info.getId(), name, phone, lPhone, area, adddetails,def,"1", pid, cid, did);
							}else{
								UIHelper.ToastMessage(mContext, "请输入正确的手机号码");
							}
						}
					}else
					{
						if (pid.equals("-1") || cid.equals("-1") || did.equals("-1"))
						{
							UIHelper.ToastMessage(mContext, "请选择省市区地址");
							return;
						}else
						{
							if(FinanceHelper.isMobileNO(phone)){
								UIHelper.showLoadingDialog(mContext);
								mApplication.sendRequest(DeleteAddressActivity.this, "FOR_ECOMMERCE_BASE_ADDRESSEDIT", info.getId(), name, phone, lPhone, area, adddetails,def,"1", pid, cid, did);
							}else{
								UIHelper.ToastMessage(mContext, "请输入正确的手机号码");
							}
						}
					}
				}

			}
		}
	};

	/**
	 * Only the positive button sends the delete request; the loading dialog it opens is closed in
	 * handleUiData or handleError.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否删除当前地址");
		builder.setTitle("");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UIHelper.showLoadingDialog(mContext);
				mApplication.sendRequest(DeleteAddressActivity.this, "FOR_ECOMMERCE_BASE_ADDRESSDEL", info.getId());
			}

		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void handleUiData(Object response, Object object) {
		UIHelper.closeLoadingDialog();
		if (response.equals("FOR_ECOMMERCE_BASE_ADDRESSDEL")) {
			if ("0000".equals(object)) {
				setResult(RESULT_OK);
				finish();
			}

		}
		if (response.equals("FOR_ECOMMERCE_BASE_ADDRESSEDIT")) {
			if ("0000".equals(object)) {
				setResult(RESULT_OK);
				finish();
			}

		}
	}

	@Override
	public void handleError(Object response, Object object) {
		UIHelper.closeLoadingDialog();
	}
	
	@Override
	public void popSure(String id,String pid, String cid, String did) {
		pop.dismiss();
		place.setText(id);
		this.pid=pid;
		this.cid=cid;
		this.did=did;
	}
	@Override
	public void popDiss() {
		trans.setVisibility(View.GONE);
	}
}

/*
 * Lists the user's shipper addresses and also works as a picker. initrr sends "queryLadingAddr",
 * and handleUiData rebuilds the adapter from the reply. The adapter calls check, edite and detele
 * to set a default, edit or delete an entry. Tapping a row returns that AddressInfo to the caller
 * with result code 11 and finishes. The new and edit screens are started for result with codes 200
 * and 201; when they come back with 100 or 101, the list is queried again.
 */
package com.miterel.driver.ui.carsource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.PushMessage;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.adapter.PushMessageAdapter;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发货信息
 * 
 */
public class SendMessageActivity extends BaseActivity implements PushMessageAdapter.Onclick {
	@ViewInject(R.id.title_layout)
	private RelativeLayout title_layout;
	private Context mContext;
	private BaseApplication mApplication;
	@ViewInject(R.id.lv_send)
	private ListView lv_send;
	private PushMessageAdapter pushMessageAdapter;
	@ViewInject(R.id.lay_xinjian)
	private LinearLayout lay_xinjian;
	private List<PushMessage> pushMessages = new ArrayList<PushMessage>();
	/**
	 * This list is replaced on each query reply, and a delete reply edits it in place.
	 */
	private List<AddressInfo> addressInfos = null;

	private Map<String, Object> map = null;
	/**
	 * Row index recorded by check.
	 */
	private int position = 0;

	/**
	 * Row index recorded by detele. It is removed from the local list once the delete reply
	 * arrives.
	 */
	private int position1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message);
		ViewUtils.inject(this);
		mContext = this;
		mApplication = (BaseApplication) this.getApplication();
		initTitile("发货信息管理", title_layout, 3);
		initview();
	}

	@Override
	protected void initdata() {
		initrr();

	}

	/**
	 * Requests the list newest first by oper_time, with num2 2 as NewSiteActivity uses. It runs
	 * from initdata, after a default change, and after a matching return from the new or edit
	 * screen.
	 */
	private void initrr() {
		UIHelper.showLoadingDialog(mContext);
		map = new HashMap<String, Object>();
		map.put("sort", "oper_time");
		map.put("dir", "desc");
		map.put("num2", 2);
		mApplication.sendRequest(this, "queryLadingAddr", map);
	}

	@OnClick({ R.id.lay_xinjian, R.id.back })
	public void Onclick(View v) {
		switch (v.getId()) {
		case R.id.lay_xinjian:
			Intent intent = new Intent(mContext, NewSiteActivity.class);
			startActivityForResult(intent, 200);
			break;

		case R.id.back:
			finish();

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each request code is paired with the result code its screen sets. A plain back press
		// returns RESULT_CANCELED, so no reload happens.
		if (requestCode == 200 && resultCode == 100) {
			initrr();
		}
		if (requestCode == 201 && resultCode == 101) {
			initrr();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void handleUiData(Object type, Object data) {
		// The loading dialog is closed for every reply type before dispatching.
		UIHelper.closeLoadingDialog();

		if ("queryLadingAddr".equals(type)) {
			addressInfos = (List<AddressInfo>) data;
			pushMessageAdapter = new PushMessageAdapter(mContext, addressInfos, mApplication);
			pushMessageAdapter.setOnclick(this);
			lv_send.setAdapter(pushMessageAdapter);
			lv_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					AddressInfo addressInfo = addressInfos.get(position);
					Intent intent = new Intent();
					intent.putExtra("addressInfo", addressInfo);
					// Result 11 with the chosen AddressInfo is what the screen that started this
					// one receives.
					setResult(11, intent);
					finish();
				}
			});
			// An empty list adds the placeholder view. The loadimg lookup stops it being added
			// twice on repeated reloads, and a non-empty reply removes it.
			if (addressInfos.size() == 0) {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				View loadimgvi = framelayout.findViewById(R.id.loadimg);
				if (loadimgvi == null)
					UIHelper.addview1(context, framelayout);
			} else {
				FrameLayout framelayout = (FrameLayout) findViewById(R.id.framelayout);
				View loadimgvi = framelayout.findViewById(R.id.loadimg);
				if (loadimgvi != null)
					UIHelper.remoview(framelayout);
			}

		}

		// After a default change the whole list is queried again, so the default marking comes
		// from server data.
		if ("defaultAddr".equals(type) && data != null) {
			String result = (String) data;
			UIHelper.ToastMessage(mContext, result);
			initrr();
		}
		if ("deleteAddr".equals(type) && data != null) {
			String result = (String) data;
			UIHelper.ToastMessage(mContext, result);
			// The delete is applied locally instead of reloading. Example: deleting row 2 of 5
			// sets position1 to 2, the loop removes index 2, and 4 entries remain.
			for (int i = 0; i < addressInfos.size(); i++) {
				if (i == position1) {
					addressInfos.remove(i);
				}
			}
			pushMessageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleError(Object type, Object e) {
		super.handleError(type, e);
	}

	@Override
	public void check(AddressInfo addressInfo, int position) {
		this.position = position;
		UIHelper.showLoadingDialog(mContext);
		map = new HashMap<String, Object>();
		map.put("id", addressInfo.getId());
		mApplication.sendRequest(this, "defaultAddr", map);
	}

	@Override
	public void edite(AddressInfo addressInfo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressInfo", addressInfo);
		Intent intent = new Intent(mContext, SendEditSiteActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 201);

	}

	/**
	 * Only the confirm button sends "deleteAddr", with the id under the key "ids". Cancel just
	 * closes the dialog.
	 */
	@Override
	public void detele(String id, int position1) {

		this.position1 = position1;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示").setMessage("是否删除地址？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.showLoadingDialog(mContext);
				map = new HashMap<String, Object>();
				map.put("ids", id);
				mApplication.sendRequest(SendMessageActivity.this, "deleteAddr", map);
				dialog.dismiss();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		// 显示对话框
		builder.show();

	}

}

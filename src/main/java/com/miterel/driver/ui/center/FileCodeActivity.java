/*
 * Lists the attachments for the "code" string passed in the Intent extras. initdata shows a
 * loading dialog and sends GET_ATTACH with that code. handleUiData then casts the response to a
 * List<CarInfo> and puts it in the ListView through a new AttAdapter. Errors are ignored.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.util.CarInfo;
import com.miterel.driver.mylib.util.UIHelper;
import com.miterel.driver.ui.BaseActivity;
import com.miterel.driver.ui.carsource.adapter.AttAdapter;

import java.util.List;

public class FileCodeActivity extends BaseActivity {

	private Context mContext;
	private BaseApplication mApplication;
	private List<CarInfo> list;
	
	/**返回按钮*/
	@ViewInject(R.id.title_layout)
	private RelativeLayout titleLayout;
	
	
	@ViewInject(R.id.attfile)
	private ListView attfile;
	
	private String code ;
	
	private AttAdapter   adapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filecode);
		ViewUtils.inject(this);
		mContext = FileCodeActivity.this;
		mApplication = (BaseApplication) getApplication();
		
		initTitile("附件", titleLayout, 3);
		init();
		
		
		
	}

	@Override
	protected void initdata() {
		 code = getIntent().getExtras().getString("code");
		UIHelper.showLoadingDialog(mContext);
		mApplication.sendRequest(this, "GET_ATTACH",
				code);

	}

	@Override
	public void handleUiData(Object jobject, Object param) {
		// The request name in jobject is not checked, so any response delivered here is treated as
		// the attachment list, and each one replaces the adapter.
		list = (List<CarInfo>) param;
		adapter = new AttAdapter(this, list);
		
		attfile.setAdapter(adapter);
	}
	
	
	@Override
	public void handleError(Object jobject,Object param) {}
	
}

/*
 * Shows a list of strings in a dialog sized to a fraction of the screen. Callers pass the list
 * through getproviceList, and they must do so before the dialog is first shown, because onCreate
 * builds the adapter from whatever list the field holds at that moment.
 */
package com.miterel.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miterel.driver.R;

import java.util.List;

public class AreaDialog extends Dialog {
	public List<String> proviceList;
	public List<String> proviceIdList;
	private ListView mLv;
	private ArrayAdapter<String> adapter;

	public AreaDialog(Context context) {
		super(context, R.style.mydialog);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.areadialog);
		// 触碰外部是否消失
		setCanceledOnTouchOutside(true);
		mLv = (ListView) findViewById(R.id.dialog_lv);
		/**
		 * 设置Dialog的宽高，根据屏幕大小的比例的来计算
		 */
		Window dialogWindow = getWindow();
		// Width and height are each 60% of the display; for example, a 1080x1920 display gives a
		// 648x1152 dialog window.
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 设置宽度
		lp.width = (int) (d.getWidth() * 0.6);
		// 设置高度
		lp.height = (int) (d.getHeight() * 0.6);
		dialogWindow.setAttributes(lp);
		initdata();

	}
	private void initdata() {
		// Each row is drawn with spinner_item_layout1 and shows one list entry's text.
		adapter = new ArrayAdapter<String>(getContext(),
				R.layout.spinner_item_layout1, proviceList); // 列表适配器
		mLv.setAdapter(adapter);
	}
	/**
	 * Stores the list that initdata binds in onCreate; calling this after the dialog is created
	 * does not update the adapter.
	 */
	public void getproviceList(List<String> proviceList) {
		this.proviceList=proviceList;
	}
}

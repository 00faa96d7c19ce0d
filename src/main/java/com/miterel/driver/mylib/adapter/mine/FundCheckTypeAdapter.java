/*
 * Lists the given string labels as centred 12sp text items. The one at selectItem gets the filled
 * green background with white text, and the rest get the outlined style with black text.
 * selectItem starts at 0 and changes only through selectItem(int), which does not notify the list,
 * so callers refresh it themselves.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.libmycenter_pro.R;

public class FundCheckTypeAdapter extends BaseAdapter {
	private Context context;
	private String[] data;
	private int selectItem = 0;

	public FundCheckTypeAdapter(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	public void selectItem(int positon) {
		selectItem = positon;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call and convertView is ignored, so no row view is
		// reused.
		TextView textView = new TextView(context);
		textView.setTextSize(12);
		textView.setGravity(Gravity.CENTER);
		textView.setText(data[position]);
		if (selectItem == position) {
			textView.setBackgroundResource(R.drawable.screen_framegreen);
			textView.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			textView.setBackgroundResource(R.drawable.screen_stokegreen);
			textView.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		return textView;
	}

}

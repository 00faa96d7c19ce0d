/*
 * Spinner adapter that lists the getNo text of each DrvInfo in the given list. The list must be
 * non-null, because getCount reads its size.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.DrvInfo;

import java.util.List;

public class EvaluateChooseAdapter extends BaseAdapter {
	private Context context;
	private List<DrvInfo> bills;

	public EvaluateChooseAdapter(Context context, List<DrvInfo> bills) {
		this.context = context;
		this.bills = bills;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new tv_spinner row is inflated on every call, so nothing
		// carries over between rows.
		convertView = LayoutInflater.from(context).inflate(R.layout.tv_spinner,
				null);
		TextView tv = ViewHolder.get(convertView, R.id.spinner);
		 tv.setText(bills.get(position).getNo());
		return convertView;
	}

}

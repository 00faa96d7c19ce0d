/*
 * Spinner adapter over a list of Bill entries that shows each entry's name. Every entry after the
 * first is labelled as a price unit.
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
import com.miterel.driver.mylib.entity.Bill;

import java.util.List;

public class ValueAdapter extends BaseAdapter {
	private Context context;
	private List<Bill> bills;

	public ValueAdapter(Context context, List<Bill> bills) {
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
		// Inflates a fresh row on each call, ignoring convertView.
		convertView = LayoutInflater.from(context).inflate(R.layout.tv_spinner,
				null);
		TextView tv = ViewHolder.get(convertView, R.id.spinner);
		// Position 0 shows the name bare, and later positions are prefixed, so a name "kg" shows
		// as "元/kg".
		if (position == 0) {
			tv.setText(bills.get(position).name);

		} else {
			tv.setText("元/"+bills.get(position).name);
		}
		return convertView;
	}

}

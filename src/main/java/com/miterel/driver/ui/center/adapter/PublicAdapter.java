/*
 * Feeds a list of Bill entries to a spinner or list, one row per entry, each row showing that
 * entry's name field.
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

/**
 * Spinner adapter over Bill entries, each shown by its name. bills must be non-null.
 */
public class PublicAdapter extends BaseAdapter {
	private Context context;
	private List<Bill> bills;

	public PublicAdapter(Context context, List<Bill> bills) {
		this.context = context;
		// Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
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
		// The id is only the position, so it shifts when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; the passed convertView is overwritten, not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.tv_spinner,
				null);
		TextView tv = ViewHolder.get(convertView, R.id.spinner);
		tv.setText(bills.get(position).name);
		return convertView;
	}
}

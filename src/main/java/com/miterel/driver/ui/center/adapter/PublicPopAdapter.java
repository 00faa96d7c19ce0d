/*
 * Lists a String array in a dropdown, one tv_spinner_right row per entry, using the position as
 * the item id.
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

public class PublicPopAdapter extends BaseAdapter{
	private Context context;
	private String[] pop;
	
	
	public PublicPopAdapter(Context context,String[] pop) {
		this.context = context;
		this.pop = pop;
	}
	
	@Override
	public int getCount() {
		// pop must be non-null; an empty array gives an empty list.
		return pop.length;
	}

	@Override
	public Object getItem(int position) {
		return pop[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.tv_spinner_right, null);
		TextView tv = ViewHolder.get(convertView, R.id.spinner);
		 tv.setText(pop[position]);
		return convertView;
	}
}

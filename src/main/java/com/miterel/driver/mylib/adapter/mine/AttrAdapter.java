/*
 * Shows WearInfo entries one per row, with getNe in the name view and getVe in the value view.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.WearInfo;

import java.util.List;

/**
 * 属性列表：每行一个属性名（ne）和属性值（ve）
 */
public class AttrAdapter extends MyBaseAdapter {

	public AttrAdapter(Context context, List<WearInfo> data) {
		super(context);
		this.context = context;
		setData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when there is none to recycle; both texts are set again on every
		// call, so a reused row never keeps old values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.attr_item, null);
		}
		TextView name = ViewHolder.get(convertView, R.id.attr_name);
		TextView value = ViewHolder.get(convertView, R.id.wearattr_remark);

		WearInfo info = (WearInfo) getData().get(position);
		name.setText(info.getNe());
		value.setText(info.getVe());
		return convertView;
	}

}

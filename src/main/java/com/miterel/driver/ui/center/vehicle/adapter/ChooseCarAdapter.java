/*
 * Renders BindDriverInfo rows that show each driver's name. Bound drivers are coloured main_green
 * with the marker image shown, and unbound ones black_6 with it hidden. A tap anywhere on a row
 * reports its position through the clickListener inherited from MyBaseAdapter.
 */
package com.miterel.driver.ui.center.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.ui.center.entity.BindDriverInfo;

import java.util.List;

public class ChooseCarAdapter extends MyBaseAdapter {

	public ChooseCarAdapter(Context act, List<BindDriverInfo> list) {
		super(act);
		setData(list);
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_choosecar, null);
		}
		TextView choose_car_name=(TextView) ViewHolder.get(convertView, R.id.choose_car_name);
		ImageView choose_whether=(ImageView) ViewHolder.get(convertView, R.id.choose_whether);
				
		BindDriverInfo info = (BindDriverInfo) getData().get(i);
		
		choose_car_name.setText(info.getDriverName());
		// Both branches set colour and visibility because a recycled row keeps the state of
		// whatever item it showed last.
		if(!info.isBind())
		{
			choose_car_name.setTextColor(context.getResources().getColor(R.color.black_6));
			choose_whether.setVisibility(View.GONE);
		}else{
			choose_car_name.setTextColor(context.getResources().getColor(R.color.main_green));
			choose_whether.setVisibility(View.VISIBLE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures the position i given to this getView call, and the listener is replaced
				// on every bind, so each row reports its current index.
				clickListener.itemClick(i);
			}
		});
		return convertView;
	}

}

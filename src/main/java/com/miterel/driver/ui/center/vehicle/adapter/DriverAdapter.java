/*
 * Builds driver-list rows from VerhiclResponseInfo items, showing name, phone, bound car number
 * and car type, plus a status icon chosen from num3. It reuses the recycled row when one is given
 * and inflates item_drivermanagement only otherwise.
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
import com.miterel.driver.ui.center.entity.VerhiclResponseInfo;

import java.util.List;

public class DriverAdapter extends MyBaseAdapter {

	public DriverAdapter(Context act, List<VerhiclResponseInfo> list) {
		super(act);
		setData(list);
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_drivermanagement, null);
		}
		TextView vehicle_car_name=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_name);
		TextView vehicle_car_phone=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_phone);
		TextView vehicle_car_binding=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_binding);
		TextView vehicle_car_type=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_type);
		ImageView vehicle_status=(ImageView) ViewHolder.get(convertView, R.id.vehicle_status);
				
		VerhiclResponseInfo info = (VerhiclResponseInfo) getData().get(i);
		
		vehicle_car_name.setText(info.getDriver_names());
		vehicle_car_phone.setText(info.getPhone());
		vehicle_car_binding.setText(info.getCar_no());
		vehicle_car_type.setText(info.getCar_type_value());
		
		// A num3 of "1" shows stateonline and any other value shows statebusy; num3 must be
		// non-null. Setting the icon in both branches keeps a recycled row from showing the
		// previous item's status.
		if(info.getNum3().equals("1"))
		{
			vehicle_status.setImageResource(R.drawable.stateonline);
		}else{
			vehicle_status.setImageResource(R.drawable.statebusy);
		}
		return convertView;
	}

}

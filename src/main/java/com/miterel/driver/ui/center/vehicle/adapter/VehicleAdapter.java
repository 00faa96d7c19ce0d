/*
 * Builds vehicle-list rows from VerhiclResponseInfo items with layout item_vehiclemanagement,
 * showing the driver names and car number with a status icon picked from num3, and reuses the
 * recycled row when one is given.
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

public class VehicleAdapter extends MyBaseAdapter {

	public VehicleAdapter(Context act, List<VerhiclResponseInfo> list) {
		super(act);
		setData(list);
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_vehiclemanagement, null);
		}
		TextView vehicle_car_name=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_name);
		TextView vehicle_car_number=(TextView) ViewHolder.get(convertView, R.id.vehicle_car_number);
		ImageView vehicle_status=(ImageView) ViewHolder.get(convertView, R.id.vehicle_status);
		
		VerhiclResponseInfo info = (VerhiclResponseInfo) getData().get(i);
		
		vehicle_car_name.setText(info.getDriver_names());
		vehicle_car_number.setText(info.getCar_no());
		
		// Only "1" maps to stateonline and anything else to statebusy, and num3 must be non-null;
		// both branches set the image so a recycled row never keeps a stale icon.
		if(info.getNum3().equals("1"))
		{
			vehicle_status.setImageResource(R.drawable.stateonline);
		}else{
			vehicle_status.setImageResource(R.drawable.statebusy);
		}
		return convertView;
	}

}

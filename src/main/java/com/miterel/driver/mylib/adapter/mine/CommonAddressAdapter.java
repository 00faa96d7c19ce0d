/*
 * Binds at most 20 AddressInfo entries to item_commaddress rows, showing name, phone, area and
 * detail address, plus a marker for entries flagged as common. The same list goes into the
 * MyBaseAdapter data, which getView reads, and into the list field, which getCount reads, so both
 * must stay the same list.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.AddressInfo;

import java.util.List;

public class CommonAddressAdapter extends MyBaseAdapter {
	List<AddressInfo> list;
	public CommonAddressAdapter(Context context, List<AddressInfo> list) {
		super(context);
		this.context=context;
		setData(list);
		this.list=list;
	}
	@Override
	public int getCount() {
		// Caps rows at 20: 35 addresses give 20 rows and 7 give 7, and entries past index 19 are
		// never drawn.
		return list.size()<=20?list.size():20;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_commaddress, null);
		}
		TextView name=ViewHolder.get(convertView,R.id.address_name);
		TextView  phone=ViewHolder.get(convertView,R.id.address_phone);
		TextView area=ViewHolder.get(convertView,R.id.address_area);
		TextView address=ViewHolder.get(convertView,R.id.address_details);
		TextView common=ViewHolder.get(convertView,R.id.address_common);
		AddressInfo info=(AddressInfo) getData().get(position);
		name.setText(info.getName());
		phone.setText(info.getPhone());
		area.setText(info.getArea());
		address.setText(info.getAddress());
		// getCommon() must not be null; only exactly "1" shows the marker, and the else branch
		// hides it again on recycled rows.
		if (info.getCommon().equals("1")) {
			common.setVisibility(View.VISIBLE);
		}else{
			common.setVisibility(View.GONE);
		}
		return convertView;
	}
}

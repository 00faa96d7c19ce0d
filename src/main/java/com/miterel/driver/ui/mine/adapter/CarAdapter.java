/*
 * Binds CarBean items to rows that show the plate number, type value and status value plus a check
 * box. Each tap on the box reports the row position and the bean's ischeck flag to the inherited
 * item-button listener. The adapter never writes ischeck itself, so the box shows whatever the
 * caller last stored in the bean.
 */
package com.miterel.driver.ui.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveno.common.baseclass.MyBaseAdapter;
import com.cyveno.common.baseclass.ViewHolder;
import com.cyveno.common.entity.CarBean;
import com.miterel.driver.R;

import java.util.List;

public class CarAdapter extends MyBaseAdapter{

	@SuppressWarnings("rawtypes")
	public CarAdapter(Context c, List d) {
		super(c, d);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		if(arg1 == null){
			// The inherited inflater is created once from the system service and kept for every
			// later row.
			if(inflater == null){
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			arg1 = inflater.inflate(R.layout.item_car, null);
		}
		// Assumes every element of data is a CarBean; any other element type throws
		// ClassCastException here.
		final CarBean todayDispatchBean = (CarBean) data.get(position);

		ImageView car = ViewHolder.get(arg1, R.id.img_car);
		TextView num = ViewHolder.get(arg1, R.id.tv_car_no);
		TextView top = ViewHolder.get(arg1, R.id.tv_type);
		TextView bottom = ViewHolder.get(arg1, R.id.tv_status);
		CheckBox check = ViewHolder.get(arg1, R.id.check);

		num.setText(todayDispatchBean.car_no);
		top.setText(todayDispatchBean.car_type_value);
		bottom.setText(todayDispatchBean.num3_value);
		// Both states are set explicitly because a recycled row may still show the check state of
		// the row it held before.
		if(todayDispatchBean.ischeck){
			check.setChecked(true);
		}else{
			check.setChecked(false);
		}
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// CheckBox toggles itself before calling this listener, but the bean is not
				// updated here, so the flag passed is the value from before the tap.
				itemBtnClickListener.itemBtnClick(position,todayDispatchBean.ischeck);
			}
		});
		return arg1;
	}

}

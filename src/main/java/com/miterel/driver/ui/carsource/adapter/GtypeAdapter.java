/*
 * Shows the same kind of chip list built on item_gtype, with position 0 as a left-aligned,
 * non-clickable heading in black_3 text. It does not track which view last showed the heading.
 * Instead, every bind first puts back the label's original gravity and layout params, then applies
 * the checked or unchecked style, and finally applies the heading overrides.
 */
package com.miterel.driver.ui.carsource.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.GoodsType;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;

import java.util.List;

public class GtypeAdapter extends MyBaseAdapter {
	private Context context;
	private List<GoodsType> goodsTypes;
	private BaseApplication mApplication;

	public GtypeAdapter(Context context, List<GoodsType> goodsTypes,
			BaseApplication mApplication) {
		super(context);
		this.context = context;
		this.goodsTypes = goodsTypes;
		this.mApplication = mApplication;
	}

	@Override
	public int getCount() {
		if (goodsTypes == null) {
			return 0;
		}
		return goodsTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ItemView holder;
		if (view == null) {
			holder = new ItemView();
			view = LayoutInflater.from(context).inflate(R.layout.item_gtype,
							null);
			holder.name = (TextView) view.findViewById(R.id.type_name);
			// Saved once at inflation; these are the values every later bind restores.
			holder.gravity = holder.name.getGravity();
			holder.params = holder.name.getLayoutParams();
			view.setTag(holder);
		} else {
			holder = (ItemView) view.getTag();
		}
		// Restoring on every bind undoes any heading settings a recycled view may carry. Params
		// are skipped when the inflated label had none.
		holder.name.setGravity(holder.gravity);
		if (holder.params != null) {
			holder.name.setLayoutParams(holder.params);
		}
		GoodsType goodsType = goodsTypes.get(position);
		holder.name.setText(""+goodsType.name);
		// Unchecked types get black_6 text on the type_zhong background, checked types
		// title_green1 text on type_pao, the look that a tap gives them.
		if(!goodsType.ischeck){
			ColorStateList colorStateList = context.getResources().getColorStateList(R.color.black_6);
			holder.name.setTextColor(colorStateList);
			holder.name.setBackgroundResource(R.drawable.type_zhong);
		}else{
			holder.name.setTextColor(context.getResources().getColorStateList(R.color.title_green1));
			holder.name.setBackgroundResource(R.drawable.type_pao);
		}
		// Runs last, so row 0 shows black_3 on white at wrap-content size whatever its ischeck.
		if (position==0) {
			ColorStateList colorStateList = context.getResources().getColorStateList(R.color.black_3);
			holder.name.setTextColor(colorStateList);
			holder.name.setGravity(Gravity.LEFT);
			holder.name.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			holder.name.setBackgroundResource(R.color.white);
		}
		return view;
	}
	/**
	 * Keeps the heading row from taking clicks.
	 */
	@Override
	public boolean isEnabled(int position) {
		return position != 0;
	}
	private class ItemView {
		TextView name;
		int gravity;
		ViewGroup.LayoutParams params;
	}
}

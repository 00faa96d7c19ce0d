/*
 * Renders MenuInfo items as menu cells: the item's image drawn above its name, with a point text
 * beside it. Items come from getData, and a row is reused whenever the list hands back a
 * convertView. Each bind loads a fresh Drawable from the item's resource id.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.ui.center.entity.MenuInfo;

public class MenuAdapter extends MyBaseAdapter {

	public MenuAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
		}
		
		TextView tv = (TextView) convertView.findViewById(R.id.center_negotiation);
		TextView point = (TextView) convertView.findViewById(R.id.point);
		
		MenuInfo info = (MenuInfo) getData().get(position);
		
		// getImg supplies a drawable resource id, and it is resolved against the context's
		// resources on every bind.
		Drawable drawable = context.getResources().getDrawable(info.getImg());
		// setCompoundDrawables draws using these bounds as given: the drawable's own size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
		tv.setText(info.getName());
		point.setText(info.getPoint());
		return convertView;
	}

}

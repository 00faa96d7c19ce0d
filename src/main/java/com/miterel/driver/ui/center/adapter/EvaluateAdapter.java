/*
 * Binds ManagerInfo records into evaluation rows showing number, state, price, time and the two
 * parties, with an action button whose text depends on the state text and on tstc_ind. Tapping the
 * button packs the record's fields and the button's current text into a Bundle. It then starts
 * EveluateActivity through the owning fragment with request code RESQUESR, so the result returns
 * to that fragment's onActivityResult. An adapter-level state of "99" hides the button on every
 * row.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.ui.center.EvaluateItemFragment;
import com.miterel.driver.ui.center.EveluateActivity;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EvaluateAdapter extends MyBaseAdapter {
	private String tstc_ind;//1为货主
	private String state;
	/**
	 * Request code handed to startActivityForResult; the fragment receives it back with the
	 * result.
	 */
	private final int RESQUESR = 10;

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	EvaluateItemFragment fragment;
	
	public EvaluateAdapter(EvaluateItemFragment fragment ,Context context,
			List<ManagerInfo> list,String tstc_ind,String state) {
		super(context);
		this.context = context;
		setData(list);
		this.tstc_ind = tstc_ind;
		this.state = state;
		this.fragment = fragment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.itemfragment_evaluate, null);
		}
		TextView number = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_contractnumber);
		TextView state = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_state);
		TextView stuff = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_name);
		TextView logistics = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_logistics);
		TextView time = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_time);
		TextView price = (TextView) ViewHolder.get(convertView,
				R.id.itemfragment_price);

		TextView select = ViewHolder.get(convertView, R.id.itemfragment_check);

		final ManagerInfo info = (ManagerInfo) getData().get(position);
		// Visibility is set back to visible on each bind because rows are recycled. State "99", or
		// a state text matching none of the cases below, hides it again.
		select.setVisibility(View.VISIBLE);
		if("99".equals(this.state)){
			select.setVisibility(View.GONE);
		}
		
		state.setText(info.getState());
		// 运价
		if(!info.getPrice().equals("")){
			// Price is in hundredths and is printed with Double's own text, so "1250" shows as
			// "￥12.5". An empty price clears the label.
			double str = Double.parseDouble(info.getPrice())/100;
			price.setText("￥" + str);
		} else {
			price.setText("");
		}
		String text = info.getTime();
		if(!text.equals("")){
			long i = Long.parseLong(text);
			Date d = new Date(i);
			String time1 = sdf.format(d);
			time.setText(time1);
		} else {
			time.setText("");
		}
		// 判断货主和承运方
		if(tstc_ind.equals("1")){
			logistics.setText(info.getStuff());
			stuff.setText(info.getName());
		}else{
			logistics.setText(info.getName());
			stuff.setText(info.getStuff());
		}
		
		number.setText(info.getNumber());
		//合同的一些状态
		if (info.getState().contains("待双方评价")) {
			select.setText("评价");
		} else if (info.getState().contains("待托运方评价")) {
			if (tstc_ind.equals("1")) {
				select.setText("评价");
			} else {
				select.setText("修改评价");
			}
		} else if (info.getState().contains("待承运方评价")) {
			if (tstc_ind.equals("2")) {
				select.setText("评价");
			} else {
				select.setText("修改评价");
			}
		} else if (info.getState().contains("双方已评")) {
			select.setText("修改评价");
		} else {
			select.setVisibility(View.GONE);
		}
		select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("id", info.getId());
				b.putString("tstc_ind", tstc_ind);
				// The button's text tells the activity which of the two actions was chosen. Both
				// "date" and "effect" carry getTime, while "deadline" carries getWeight.
				b.putString("evaluate", select.getText().toString());
				b.putString("flag", "1");
				b.putString("contract", info.getNumber());
				b.putString("date", info.getTime());
				b.putString("deadline",info.getWeight());
				b.putString("effect", info.getTime());
				b.putString("state",info.getState());
				
				Intent intent = new Intent(context, EveluateActivity.class);
				intent.putExtras(b);
				fragment.startActivityForResult(intent, RESQUESR);
			}
		});
		return convertView;
	}
}

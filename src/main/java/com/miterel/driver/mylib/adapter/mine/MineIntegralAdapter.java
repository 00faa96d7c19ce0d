/*
 * Binds Integral entries to mine_integral_item rows showing time, trade and evaluate, with
 * alternating row backgrounds.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.Integral;

import java.util.List;

public class MineIntegralAdapter extends MyBaseAdapter{

	public MineIntegralAdapter(Context context, List<Integral> data) {
		super(context);
		this.context=context;
		setData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.mine_integral_item, null);
		}
		LinearLayout layout=ViewHolder.get(convertView, R.id.lay_intt);
		TextView time =ViewHolder.get(convertView, R.id.time);
		TextView trade =ViewHolder.get(convertView, R.id.trade);
		TextView evaluate =ViewHolder.get(convertView, R.id.evaluate);
	
		Integral integral=(Integral) getData().get(position);
		// Keeps only the text before the first space: "A B" shows "A". A time with no space, or
		// with only a trailing space, is shown whole, because split drops trailing empty parts. A
		// null time throws.
		String[] strings=integral.time.split(" ");
		if (strings.length>1) {
			time.setText(strings[0]);
		}else{
			time.setText(integral.time);	
		}
		
		trade.setText(integral.trade);
		evaluate.setText(integral.evaluate);
		// Even positions get white and odd ones ba_gray; both branches set it, so recycled views
		// never keep the wrong stripe.
		if (position%2==0) {
			layout.setBackgroundResource(R.color.white);
		}else {
			layout.setBackgroundResource(R.color.ba_gray);
		}
		return convertView;
	}

}

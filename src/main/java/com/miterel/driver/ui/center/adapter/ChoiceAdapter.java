/*
 * Shows Delivy items with number, category, name, weight, unit and price, each with a checkbox
 * bound to the item's own ischeck field. Each row reuses its child views through an ItemView
 * holder kept as the row's tag. A checkbox change writes ischeck back into the item and hands the
 * item to itemBtnClickListener, so the selection lives in the list passed to the constructor, not
 * in the adapter.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.Delivy;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class ChoiceAdapter extends MyBaseAdapter {
	private Context context ;
	private List<Delivy> delivies;
	private BaseApplication mApplication;

	public ChoiceAdapter(Context context, List<Delivy> delivies,BaseApplication mApplication) {
		super(context);
		this.context = context;
		this.delivies = delivies;
		this.mApplication = mApplication;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView read the list directly.
		return delivies == null ? 0 : delivies.size();
	}

	@Override
	public Object getItem(int position) {
		return delivies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemView holder = null;
		// Only a freshly inflated row looks up its children; a recycled row gets them back from
		// its tag.
		if (convertView == null) {
			holder = new ItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_choice, null);
			holder.tv_bianhao = (TextView) convertView
					.findViewById(R.id.tv_bianhao);
			holder.tv_pinzhong = (TextView) convertView
					.findViewById(R.id.tv_pinzhong);
			holder.tv_pinming = (TextView) convertView
					.findViewById(R.id.tv_pinming);
			holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.tv_danwei = (TextView) convertView
					.findViewById(R.id.tv_danwei);
			holder.check = (CheckBox) convertView.findViewById(R.id.check_xuan);
			convertView.setTag(holder);
		} else {
			holder = (ItemView) convertView.getTag();
		}
		final Delivy delivy = delivies.get(position);
		holder.tv_bianhao.setText(delivy.tstc_no);
		holder.tv_pinzhong.setText(delivy.cat_value);
		holder.tv_pinming.setText(delivy.goods_name);
		// weight is parsed as a number. Null or empty leaves the label showing whatever it held
		// before.
		if(delivy.weight != null &&!"".equals(delivy.weight)){
			holder.tv_num.setText(NumberUtils.String2String3(Double.parseDouble(delivy.weight)));
		}
		holder.tv_danwei.setText(delivy.unit_value);
		// price is in hundredths, so "2550" shows as 25.5, formatted, followed by "元".
		if(delivy.price != null &&!"".equals(delivy.price)){
			holder.tv_price.setText(NumberUtils.String2String2(Double.parseDouble(delivy.price)/100.0)+"元");
		}
		// Detaching the listener first stops setChecked from writing ischeck back and calling
		// itemBtnClickListener while the row is being bound.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(delivy.ischeck);
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				delivy.ischeck = isChecked;
				itemBtnClickListener.itemBtnClick(delivy);
			}
		});
		
		return convertView;
	}
	/**
	 * Child views of one row, cached so that findViewById runs only once per inflated row.
	 */
	private class ItemView {
		TextView tv_bianhao, tv_pinzhong, tv_pinming, tv_num;
		TextView tv_price, tv_danwei;
		CheckBox check;
	}
}

/*
 * Binds Goods records into item_fragmentmaster rows showing route, goods name, weight and unit,
 * price per unit, status text and a goods-type badge. Each row also has a checkbox, whose state is
 * kept in map1 keyed by the position string. The checkbox is shown only when the adapter's status
 * is 7 or 3. Rows take the default in flag until the user changes them. The CheckboxClick listener
 * hears false on any uncheck, and true once every recorded row is checked.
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
import com.miterel.driver.entity.Goods;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.Bill;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 车主个人中心
 */
public class CenterMastersAdapter extends MyBaseAdapter  {

	private boolean flag;
	private String status;
	public HashMap<String, String> map1 = new HashMap<String, String>();
	private boolean checkflag;
	private BaseApplication application;
	private CheckboxClick click;

	public CenterMastersAdapter(Context context, List<Goods> list, String status,
			BaseApplication application) {
		super(context);
		this.context = context;
		setData(list);
		this.status = status;
		this.application = application;

	}

	/**
	 * Sets the default for rows bound from now on and empties map1, so each row takes the new
	 * value at its next bind. This method does not redraw the rows itself.
	 */
	public void selectCheck(boolean flag) {

		this.flag = flag;
		map1.clear();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_fragmentmaster, null);
		}
		/* 起始地 */
		TextView itemstart = ViewHolder.get(convertView,
				R.id.item_negotation_start);
		/* 目的地 */
		TextView itemend = ViewHolder.get(convertView, R.id.item_negotation_end);
		TextView itemtranport = ViewHolder.get(convertView,
				R.id.item_negotation_state);
		TextView itemtranport1 = ViewHolder.get(convertView,
				R.id.item_negotation_state1);

		final CheckBox itemselect = ViewHolder.get(convertView,
				R.id.item_negotation_select);
		/* 单位重量 */
		TextView itemUnit = ViewHolder.get(convertView,
				R.id.item_negotation_weight);
		TextView itemName = ViewHolder.get(convertView,
				R.id.item_negotation_goodsname);
		/* 单价 */
		TextView itemPrice = ViewHolder.get(convertView,
				R.id.item_negotation_price);
		final Goods temp = (Goods) getData().get(position);
		itemstart.setText(temp.province_st_n + " " + temp.city_st_name + " "
				+ temp.county_st_n);
		itemend.setText(temp.province_re_n + " " + temp.city_re_name + " "
				+ temp.county_re_n);
		itemName.setText(temp.goods_name);
		itemUnit.setText(NumberUtils.String2String3(Double
				.parseDouble(temp.weight)) + temp.weight_unit_value);
		TextView tv = ViewHolder.get(convertView, R.id.tv);
		tv.setText("元/" + temp.weight_unit_value);
		// Example: a num2 of 1800 is divided by 100.0 to give 18.0 before NumberUtils formats it.
		itemPrice.setText(NumberUtils
				.String2String2(Double.parseDouble("" + temp.num2)
						/ 100.0));
		itemtranport.setText(temp.status_value);

		List<Bill> typeList = application.getTypesList();

		for (int j = 0; j < typeList.size(); j++) {

			// The goods type is matched by name against the application's type list, and the badge
			// shows the type's first character. An odd index gives draw_circle1 and an even index
			// gives draw_circle2, so index 0 gets draw_circle2.
			if (typeList.get(j).name.equals(temp.goods_type)) {

				if (j % 2 != 0) {

					itemtranport1.setText(temp.goods_type.substring(0, 1));
					itemtranport1.setBackgroundResource(R.drawable.draw_circle1);
				} else {
					itemtranport1.setText(temp.goods_type.substring(0, 1));
					itemtranport1.setBackgroundResource(R.drawable.draw_circle2);
				}

			}

		}
		// Visibility is set in both branches, so a reused row does not keep the state left by its
		// last bind.
		if ("7".equals(status) || "3".equals(status)) {
			itemselect.setVisibility(View.VISIBLE);
		} else {
			itemselect.setVisibility(View.GONE);
		}

		// A row already bound keeps its own state; a new one takes flag.
		if (!map1.containsKey(position + "")) {
			map1.put(position + "", "" + flag);
		}
		itemselect.setTag(position);
		// The listener is removed first so the programmatic setChecked below does not run a
		// listener left from the row's earlier binding, which would write to another position.
		itemselect.setOnCheckedChangeListener(null);

		if (Boolean.parseBoolean(map1.get(position + ""))) {

			itemselect.setChecked(true);

		} else {
			itemselect.setChecked(false);
		}
		itemselect
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The row position is read from the tag set at bind time.
						int p = (Integer) itemselect.getTag();

						// An uncheck is reported as false right away, before its state is stored.
						if (click != null && isChecked == false) {
							click.setcheckbaxClick(isChecked);
						}

						map1.put(p + "", itemselect.isChecked() + "");
						// checkflag ends true only when no entry in map1 is false. Example: with
						// map1 {0:true, 2:false}, checking row 2 makes every entry true, so the
						// listener receives true.
						if (itemselect.isChecked()) {
							// All items checked -> notify "select all"
							Iterator<Entry<String, String>> iter = map1
									.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry entry = (Map.Entry) iter.next();
								Object val = entry.getValue();
								checkflag = Boolean.parseBoolean(val
										.toString());
								if (!checkflag) {
									break;
								}
							}
							if (checkflag) {
								click.setcheckbaxClick(checkflag);
							}
						}
					}
				});
		return convertView;

	}

	public void setCheckBox(CheckboxClick click) {
		this.click = click;
	}

	public interface CheckboxClick {

		void setcheckbaxClick(boolean isChecked);

	}
}

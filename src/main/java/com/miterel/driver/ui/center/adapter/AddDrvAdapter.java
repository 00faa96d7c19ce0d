/*
 * Keeps an editable list of vehicle entries. Each entry is a map of strings keyed number, volume,
 * name, papers, phone and plan. getView fills a new row from its map and attaches one Watcher per
 * field, so every edit is written straight back into the list the caller passed in. A plan value
 * is only stored when it does not exceed waitweight. Volume and plan are trimmed to six integer
 * digits and two decimals. The delete button removes the entry from that same list and redraws the
 * rows.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.UIHelper;

import java.util.List;
import java.util.Map;

public class AddDrvAdapter extends BaseAdapter {

	public List<Map<String, String>> num;
	private Context context;
	private String unit;
	EditText number;
	private Double waitweight;

	/**
	 * waitweight must parse as a double, or the constructor throws before the adapter exists.
	 */
	public AddDrvAdapter(Context context, List<Map<String, String>> num,
			String unit, String waitweight) {
		this.context = context;
		this.num = num;
		this.unit = unit;
		this.waitweight = Double.parseDouble(waitweight);
	}

	@Override
	public int getCount() {
		return num.size();
	}

	@Override
	public Object getItem(int position) {
		return num.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call inflates a new row, so each Watcher below belongs
		// to one new EditText and does not stack on a recycled one.
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_adddrv, null);
		TextView drv_car = ViewHolder.get(view, R.id.itemdrv_car);
		TextView drv_delete = ViewHolder.get(view, R.id.itemdrv_delete);
		EditText drv_number = ViewHolder.get(view, R.id.itemdrv_number);
		EditText drv_volume = ViewHolder.get(view, R.id.itemdrv_volume);
		EditText drv_name = ViewHolder.get(view, R.id.itemdrv_name);
		EditText drv_papers = ViewHolder.get(view, R.id.itemdrv_papers);
		EditText drv_phone = ViewHolder.get(view, R.id.itemdrv_phone);
		EditText drv_plan = ViewHolder.get(view, R.id.itemdrv_plan);
		TextView weightvalue1 = ViewHolder.get(view, R.id.itemdrv_weightvalue1);
		TextView weightvalue = ViewHolder.get(view, R.id.itemdrv_weightvalue);
		TextView weightvalue2 = ViewHolder.get(view, R.id.itemdrv_weightvalue2);
		TextView weightvalue3 = ViewHolder.get(view, R.id.itemdrv_weightvalue3);
		// The label uses the one-based position, so after a delete the rows below are renumbered
		// when they are drawn again.
		drv_car.setText("车辆" + (position + 1));
		weightvalue.setText(unit);
		weightvalue1.setText(unit);
		weightvalue2.setText(unit);
		weightvalue3.setText(unit);
		drv_number.setText(num.get(position).get("number"));
		drv_volume.setText(num.get(position).get("volume"));
		drv_name.setText(num.get(position).get("name"));
		drv_papers.setText(num.get(position).get("papers"));
		drv_phone.setText(num.get(position).get("phone"));
		drv_plan.setText(num.get(position).get("plan"));

		drv_number.addTextChangedListener(new Watcher(position, drv_number,
				"number"));
		drv_volume.addTextChangedListener(new Watcher(position, drv_volume,
				"volume"));
		drv_name
				.addTextChangedListener(new Watcher(position, drv_name, "name"));
		drv_papers.addTextChangedListener(new Watcher(position, drv_papers,
				"papers"));
		drv_phone
				.addTextChangedListener(new Watcher(position, drv_phone, "phone"));
		drv_plan.addTextChangedListener(new Watcher(position, drv_plan, "plan"));

		drv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This removes the entry from the caller's own list. notifyDataSetChanged then
				// rebinds every row, so each later entry moves down one position.
				num.remove(position);
				notifyDataSetChanged();
			}
		});
		return view;
	}

	class Watcher implements TextWatcher {
		private EditText text;
		private int position;
		private String index;

		Watcher(int position, EditText text, String index) {
			this.position = position;
			this.text = text;
			this.index = index;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!text.getText().toString().equals("")) {
				if (index.equals("plan")) {
					try {
						// Example: with waitweight 50, typing 60 shows the toast and keeps the
						// earlier plan value in the map, while 50 or 40 is stored.
						if (waitweight >= Double.parseDouble(text.getText()
								.toString())) {
							num.get(position).put(index,
									text.getText().toString());
						} else {
							UIHelper.ToastMessage(context, "计划量必须小于待运量");
						}
					} catch (NumberFormatException e) {
						// Partial input such as "." or "-" is not a number yet; the earlier value is kept.
					}

				} else {
					num.get(position).put(index, text.getText().toString());
				}

			} else {
				// A cleared field is stored as an empty string, so the map does not keep the old
				// text.
				num.get(position).put(index, text.getText().toString());
			}
			// Limit to six integer digits and two decimal places
			if (index.equals("volume") || index.equals("plan")) {
				String temp = s.toString();
				int posDot = temp.indexOf(".");
				if (posDot < 0) {

					// With no dot, a seventh character is cut, so 1234567 becomes 123456. Deleting
					// from the Editable runs afterTextChanged again, and that second pass stores
					// the trimmed text.
					if (s.length() >= 7) {
						s.delete(6, 7);

					}
					return;
				}
				// A dot at index 7 or later means seven or more integer digits, so the seventh
				// character is removed.
				if (posDot >= 7) {
					s.delete(6, 7);
					return;

				}
				// With more than two decimals the extra digit is cut. For 12.345, posDot is 2 and
				// three digits follow it, so index 5 is removed and 12.34 is left.
				if (temp.length() - posDot - 1 > 2) {

					s.delete(posDot + 3, posDot + 4);

				}
			}
		}

	}
}

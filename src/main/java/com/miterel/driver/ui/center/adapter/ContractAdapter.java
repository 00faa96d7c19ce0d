/*
 * Binds ManagerInfo records into rows with number, state, name, logistics name and formatted time,
 * plus a checkbox. As in CenterYunAdapter, the checkbox state is kept in map1, keyed by the
 * position as a string. stage, state1 and tstc_ind are fixed at construction and decide for every
 * row whether the label text and checkbox are shown. selectCheck clears map1 and sets the default
 * for rows bound afterwards. Checkbox changes update map1 and report to the CheckboxClick1
 * receiver: false on any uncheck, and true when a check leaves every stored entry true.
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
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.view.wheelwidget.data.ManagerInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractAdapter extends MyBaseAdapter {
	private CheckboxClick1 click;
	private boolean flag;// 标识
	private boolean checkflag;
	/**
	 * Keys are positions as strings and values are "true" or "false"; selectCheck empties it.
	 */
	public HashMap<String, String> map1 = new HashMap<>();
	/**
	 * Formats epoch milliseconds as year-month-day hour:minute:second in the device's default time
	 * zone; one instance serves all rows.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String tstc_ind;// 1为货主
	private String state1;
	private String stage;

	public ContractAdapter(Context context, List<ManagerInfo> list,
			String state1, String stage, String tstc_ind) {
		super(context);
		this.context = context;
		setData(list);
		this.state1 = state1;
		this.stage = stage;
		this.tstc_ind = tstc_ind;
	}

	public void selectCheck(boolean flag) {
		this.flag = flag;
		map1.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.itemfragment_removepact, null);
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
		
		TextView yiyi = (TextView) ViewHolder.get(convertView,
				R.id.tv1);
		
		final CheckBox select = ViewHolder.get(convertView,
				R.id.itemfragment_check);

		ManagerInfo info = (ManagerInfo) getData().get(position);
		// With stage "1" the checkbox is hidden and the label keeps its layout text. Otherwise the
		// checkbox shows only when state1 is one of the five listed values and tstc_ind is "1".
		if (stage.equals("1")) {
			select.setVisibility(View.GONE);
		}else{
			yiyi.setText("异议编号:");
			if ((this.state1.equals("1") || this.state1.equals("11")
					|| this.state1.equals("5") || this.state1.equals("15") 
					||this.state1.equals("2"))&& this.tstc_ind.equals("1")) {
				select.setVisibility(View.VISIBLE);
			} else {
				select.setVisibility(View.GONE);
			}
		}

		stuff.setText(info.getStuff());
		state.setText(info.getState());
		String text = info.getTime();
		// getTime holds epoch milliseconds as a string. Empty clears the time label, and
		// non-numeric text throws NumberFormatException.
		if (!text.equals("")) {
			long i = Long.parseLong(text);
			Date d = new Date(i);
			String time1 = sdf.format(d);
			time.setText(time1);
		} else {
			time.setText("");
		}
		logistics.setText(info.getName());
		number.setText(info.getNumber());

		
		// A row already bound keeps its own state; a new one takes flag.
		if (!map1.containsKey("" + position)) {
			map1.put("" + position, "" + flag);
		}
		// 用tag保存当前position
		select.setTag(position);
		// Removing the listener before setChecked stops the restore from firing the previous
		// listener, which would rewrite map1 and notify click.
		select.setOnCheckedChangeListener(null);
		if (Boolean.parseBoolean(map1.get("" + position))) {
			select.setChecked(true);
		} else {
			select.setChecked(false);
		}
		select.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// 根据position来选择项
				int position = (Integer) select.getTag();
				// Any uncheck reports false right away, whatever the other rows hold.
				if (click != null && !isChecked) {
					click.setcheckbaxClick(isChecked);
				}
				// 保存该checkbox的选中状态到map1
				map1.put("" + position, "" + select.isChecked());
				if (select.isChecked()) {
					// The loop stops at the first false entry, so checkflag ends true only if
					// every stored entry is true. For example, {"0":"true","1":"true"} sends true.
					for (Map.Entry<String, String> entry : map1.entrySet()) {
						String v = entry.getValue();
						checkflag = Boolean.parseBoolean(v);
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

	public void setCheckBox(CheckboxClick1 box) {
		this.click = box;

	}

	// 主页面和子页面交互接口，检测选中的选项项
	public interface CheckboxClick1 {
		/**
		 * The adapter calls this with false on an uncheck and with true when all stored rows are
		 * checked.
		 */
		public void setcheckbaxClick(boolean flag);
	}
}

/*
 * Binds bid history records to rows of item_history_result for the list in HistoryBaojiaActivity.
 * The adapter keeps the caller's list rather than a copy, so records appended by the activity
 * appear after notifyDataSetChanged. Rows reuse their inflated views through a holder stored in
 * the view tag.
 */
package com.miterel.driver.ui.center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.entity.MasterResult;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class HistoryResultAdapter extends MyBaseAdapter {
	private Context context;
	private BaseApplication mApplication;

	private List<MasterResult> masterResults;

	public HistoryResultAdapter(Context context,
			List<MasterResult> userResults,BaseApplication mApplication) {
		super(context);
		this.context = context;
		this.masterResults = userResults;
		this.mApplication = mApplication;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return masterResults == null ? 0 : masterResults.size();
	}

	@Override
	public Object getItem(int position) {
		return masterResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView itemView = null;
		// A new row is inflated only when there is no recycled view. Otherwise the holder saved in
		// the tag gives the child views without another lookup.
		if (convertView == null) {
			itemView = new ItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_history_result, null);
			itemView.tv_bianhao = (TextView) convertView
					.findViewById(R.id.tv_bianhao);
			itemView.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			itemView.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			itemView.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			itemView.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(itemView);
		} else {

			itemView = (ItemView) convertView.getTag();
		}
		MasterResult item = masterResults.get(position);
		itemView.tv_bianhao.setText(item.discuss_no);
		itemView.tv_status.setText(item.status_value);

		// num2 is divided by 100 before formatting, so "12345" becomes 123.45, followed by "元/"
		// and the unit label. A null or empty num2 clears the text so a recycled row does not keep
		// an old price.
		if(!(item.num2 == null || "".equals(item.num2))){
			itemView.tv_money.setText(NumberUtils.String2String2(Double.parseDouble(item.num2) / 100) + "元/"
					+ item.weight_unit_value);
		} else {
			itemView.tv_money.setText("");
		}
		itemView.tv_time.setText(item.oper_time);
		itemView.tv_status.setText(item.status_value);
		
		return convertView;
	}
	
	/**
	 * Holds the child views of one row so that getView can rebind them on reuse.
	 */
	private class ItemView {
		private TextView tv_bianhao;
		private TextView tv_time;
		private TextView tv_money;
		private TextView tv_num;
		private TextView tv_status;
	}
}

/*
 * Draws a vertical timeline of tracking nodes, one row per TailsAdterInfo, with a dot, a line
 * above it and a line below it. The first row is the current node: setNowNode colours its dot by
 * status and enlarges it. The other rows get the plain dot; the last row has no line below, and a
 * single-row list shows the line above only when status is "9". Because rows are recycled,
 * resetPoint records the dot's inflated size on first bind and restores it before each bind,
 * undoing an earlier setNowNode.
 */
package com.miterel.driver.ui.center.trucking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.DPUtil;
import com.miterel.driver.mylib.util.DateUtil;
import com.miterel.driver.ui.center.entity.TailsAdterInfo;

import java.util.List;

public class Tail_After_Adapter extends MyBaseAdapter {

	/**
	 * Shared by every row: "99" turns the current dot red, and "9" shows the upper line in a
	 * one-item list.
	 */
	private String status;
	public Tail_After_Adapter(Context context,List<TailsAdterInfo> list,String status) {
		super(context);
		setData(list);
		this.status = status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.item_tail_after, null);
		}
		TailsAdterInfo info = (TailsAdterInfo) getData().get(position);
		View tail_after_line = ViewHolder.get(view, R.id.tail_after_line);
		View tail_after_point = ViewHolder.get(view, R.id.tail_after_point);
		// This must run before setNowNode on each bind, so a recycled row that was once the first
		// row does not keep the enlarged dot.
		resetPoint(tail_after_point);
		TextView tail_after_address = (TextView) ViewHolder.get(view, R.id.tail_after_address);
		TextView tail_after_node_time = (TextView) ViewHolder.get(view, R.id.tail_after_node_time);
		TextView tail_after_remark = (TextView) ViewHolder.get(view, R.id.tail_after_remark);
		TextView tail_after_last = (TextView) ViewHolder.get(view, R.id.tail_after_last);
		TextView tail_after_node_lasttime = (TextView) ViewHolder.get(view, R.id.tail_after_node_lasttime);
		View tail_after_downline = ViewHolder.get(view, R.id.tail_after_downline);
		//第一条，判断下面还有没有
		if (getData().size() == 1) {
			if (status.equals("9")) {
				tail_after_line.setVisibility(View.VISIBLE);
				tail_after_downline.setVisibility(View.GONE);
			} else {
				tail_after_line.setVisibility(View.GONE);
				tail_after_downline.setVisibility(View.GONE);
			}
			setNowNode(tail_after_point,status);
		} else {
			// The first of several rows has no line above and is drawn as the current node.
			if (position == 0) {
				tail_after_line.setVisibility(View.GONE);
				tail_after_downline.setVisibility(View.VISIBLE);
				setNowNode(tail_after_point,status);
			} else if (position == getData().size()-1) {
				tail_after_downline.setVisibility(View.GONE);
				tail_after_line.setVisibility(View.VISIBLE);
				//显示圆点
				tail_after_point.setBackgroundResource(R.drawable.draw_circle_point);
			} else {
				// Middle rows connect in both directions.
				tail_after_line.setVisibility(View.VISIBLE);
				tail_after_downline.setVisibility(View.VISIBLE);
			//显示圆点
				tail_after_point.setBackgroundResource(R.drawable.draw_circle_point);
			}
		}
		tail_after_last.setText(info.getOperName());
		tail_after_node_lasttime.setText(DateUtil.timedate1(info.getOperDate()));
		// The address joins s4, s5 and s6 with spaces; a null part prints as "null".
		tail_after_address.setText(info.getS4() + " " + info.getS5() + " " + info.getS6());
		tail_after_node_time.setText(info.getS2());
		tail_after_remark.setText(info.getRemark());
		return view;
	}
	
	//设置当前实时位置
	public void setNowNode (View now_point,String status) {
		// Red for "99", green otherwise, then sets the dot to 11 by 11 dp with a 1 dp left margin
		// and a 13 dp top margin; the cast requires a LinearLayout parent.
		if (status.equals("99")) {//红色
			now_point.setBackgroundResource(R.drawable.draw_circle_point_red);
		} else {
			now_point.setBackgroundResource(R.drawable.draw_circle_point_green);
		}
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) now_point.getLayoutParams();
		params.height = DPUtil.Dp2Px(context, 11);
		params.width = DPUtil.Dp2Px(context, 11);
		params.leftMargin = DPUtil.Dp2Px(context, 1);
		params.topMargin = DPUtil.Dp2Px(context, 13);
		now_point.setLayoutParams(params);
	}

	// Keeps the dot's inflated size and margins, and puts them back when the row view is reused.
	private void resetPoint(View point) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) point.getLayoutParams();
		// The tag, keyed by the dot's own id, holds {width, height, leftMargin, topMargin}. Since
		// the first bind calls this before setNowNode, it captures the inflated values.
		int[] original = (int[]) point.getTag(R.id.tail_after_point);
		if (original == null) {
			point.setTag(R.id.tail_after_point, new int[] {params.width, params.height, params.leftMargin, params.topMargin});
		} else {
			// Restores every field that setNowNode changes, so a reused view returns to the plain
			// dot's size.
			params.width = original[0];
			params.height = original[1];
			params.leftMargin = original[2];
			params.topMargin = original[3];
			point.setLayoutParams(params);
		}
	}

}

/*
 * Binds each TaskBean to an item_transport row: shipper, status text, start and end places, goods
 * name, planned quantity and two images loaded through Glide. The context, data and inflater it
 * uses are inherited fields, not declared here.
 */
package com.miterel.driver.ui.transport.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyveno.common.baseclass.MyBaseAdapter;
import com.cyveno.common.baseclass.ViewHolder;
import com.cyveno.common.utils.NumberUtils;
import com.miterel.driver.R;
import com.miterel.driver.application.Constants;
import com.miterel.driver.entity.TaskBean;

import java.util.List;

public class TransportAdapter extends MyBaseAdapter {

	public TransportAdapter(Context context, List data) {
		super(context, data);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in, and the inflater is fetched
		// the first time it is needed.
		if (convertView == null) {
			if (inflater == null)
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_transport, null);
		}

		// Every entry in data is cast to TaskBean, so the list must hold only TaskBean objects.
		final TaskBean bean = (TaskBean) data.get(position);

		ImageView img_icon = ViewHolder.get(convertView, R.id.img_icon);
		TextView tv_shipper_name = ViewHolder.get(convertView, R.id.tv_shipper_name);
		ImageView img_rank = ViewHolder.get(convertView, R.id.img_rank);
		TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
		TextView tv_city_start = ViewHolder.get(convertView, R.id.tv_city_start);
		TextView tv_address_start = ViewHolder.get(convertView, R.id.tv_address_start);
		TextView tv_city_end = ViewHolder.get(convertView, R.id.tv_city_end);
		TextView tv_address_end = ViewHolder.get(convertView, R.id.tv_address_end);
		TextView tv_goods_name = ViewHolder.get(convertView, R.id.tv_goods_name);
		TextView tv_plan_num = ViewHolder.get(convertView, R.id.tv_plan_num);

		// 托运方
		tv_shipper_name.setText("托运方：" + bean.client_name);
		tv_status.setText(bean.status_value);
		// 起始城市
		tv_city_start.setText(bean.province_st_n + " " + bean.city_st_name);
		// 起始详细地址
		tv_address_start.setText(bean.county_st_n);
		// 终点城市
		tv_city_end.setText(bean.province_re_n + " " + bean.city_re_name);
		// 终点详细地址
		tv_address_end.setText(bean.county_re_n);
		// 货物名称
		tv_goods_name.setText("货物名称：" + bean.goods_name);
		// 计划量
		tv_plan_num.setText("");
		// The quantity was blanked just above so that a recycled row never keeps the previous
		// order's value. When weight_unit_value is set, the unit follows the formatted number;
		// otherwise the number is shown alone.
		if (bean.weight_unit_value != null) {
			// weight must parse as a double, or parseDouble throws. An empty or null weight leaves
			// tv_plan_num blank.
			if (bean.weight != null && !"".equals(bean.weight)) {
				tv_plan_num.setText("计划量：" + NumberUtils.String2String3(Double.parseDouble(bean.weight)) + bean.weight_unit_value);
			}
		} else {
			if (bean.weight != null && !"".equals(bean.weight)) {
				tv_plan_num.setText("计划量：" + NumberUtils.String2String3(Double.parseDouble(bean.weight)));
			}
			
		}

		// Both images load from Constants.FILE_URL plus a path taken from the bean. The goods icon
		// shows img_goods while loading and on error, and the rank image has no fallback.
		Glide.with(context).load(Constants.FILE_URL + bean.client_credit).into(img_rank);
		Glide.with(context).load(Constants.FILE_URL + bean.s1).placeholder(R.drawable.img_goods).error(R.drawable.img_goods).into(img_icon);

		return convertView;
	}

}

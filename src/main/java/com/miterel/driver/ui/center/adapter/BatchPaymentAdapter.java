/*
 * Shows one batch-payment row for each BatchPayItemInfo in the inherited data list, and reuses
 * convertView when one is supplied. Freight and prepaid amounts are divided by 100 before
 * NumberUtils formats them, while the payment text is shown as getS20 returns it. The view button
 * passes the row's DvrId to the inherited itemBtnClickListener.
 */
package com.miterel.driver.ui.center.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miterel.driver.R;
import com.miterel.driver.application.BaseApplication;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.util.NumberUtils;
import com.miterel.driver.ui.center.entity.BatchPayItemInfo;

import java.util.List;

/**
 * 批量付款
 */
public class BatchPaymentAdapter extends MyBaseAdapter{

	private BaseApplication application;
	public BatchPaymentAdapter(BaseApplication application,Context context,List<BatchPayItemInfo> dataList){
		super(context);
		setData(dataList);
		this.application=application;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_batchpayment,null);
		}
		final BatchPayItemInfo item=(BatchPayItemInfo)getData().get(position);
		TextView truckingNumber=(TextView)ViewHolder.get(convertView, R.id.batch_trucking_number);//运单号
		TextView check=(TextView)ViewHolder.get(convertView, R.id.batch_check);//查看
		TextView transportation=(TextView)ViewHolder.get(convertView, R.id.batch_transportation);//运费
		TextView advance_transportation=(TextView)ViewHolder.get(convertView, R.id.batch_advance_transportation);//已付预付运费
		TextView payment=(TextView)ViewHolder.get(convertView, R.id.batch_payment);//待付尾款

		truckingNumber.setText(item.getDvrNo());
		// Example: a freightage of 12345 becomes 123.45 before formatting and then gets the 元
		// suffix. Both amounts must be numeric strings, or parseDouble throws.
		transportation.setText(NumberUtils.String2String2(Double.parseDouble(item.getFreightage())/100)+"元");
		advance_transportation.setText(NumberUtils.String2String2(Double.parseDouble(item.getPrepay())/100)+"元");
		payment.setText(item.getS20());
		/*查看*/
		check.setOnClickListener(new android.view.View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// A new listener is set on every bind, so a reused view reports the item at its
				// current position rather than the item it first showed.
				itemBtnClickListener.itemBtnClick(item.getDvrId());
			}
			
		});
		return convertView;
	}

}

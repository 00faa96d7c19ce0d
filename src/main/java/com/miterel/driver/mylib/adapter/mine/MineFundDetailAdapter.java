/*
 * Binds each FundDetail to a mine_funddetail_item row showing item name, business number and date.
 * It also shows separate inflow (+debit_amt) and outflow (-credit_amt) texts, using the inflater
 * inherited from MyBaseAdapter.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.FundDetail;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class MineFundDetailAdapter extends MyBaseAdapter {
	

	public MineFundDetailAdapter(Context context, List<FundDetail> data) {
		super(context);
		this.context=context;
		setData(data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.mine_funddetail_item, null);
		}
		TextView name =ViewHolder.get(convertView, R.id.name);
		TextView priceIn =ViewHolder.get(convertView, R.id.price_in);
		TextView priceout =ViewHolder.get(convertView, R.id.price_out);
		
		TextView no =ViewHolder.get(convertView, R.id.no);
		TextView time =ViewHolder.get(convertView, R.id.time);
		
		
		FundDetail fundDetail=(FundDetail) getData().get(position);
		name.setText(fundDetail.item_name);
		no.setText(fundDetail.busi_no);
		time.setText(fundDetail.oper_date);
		
		// Both amounts are parsed before the visibility checks, so a null or non-numeric debit_amt
		// or credit_amt throws for the whole row.
		priceIn.setText("+"+NumberUtils.String2String2(Double.parseDouble(fundDetail.debit_amt)));
		priceout.setText("-"+NumberUtils.String2String2(Double.parseDouble(fundDetail.credit_amt)));
		// Only the exact string "0" hides an amount; "0.00" also parses to zero but stays visible
		// as "+" plus its formatted value.
		if (fundDetail.debit_amt.equals("0")) {
			priceIn.setVisibility(View.GONE);
		}else{
			priceIn.setVisibility(View.VISIBLE);
		}
		if (fundDetail.credit_amt.equals("0")) {
			priceout.setVisibility(View.GONE);
		}else{
			priceout.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}

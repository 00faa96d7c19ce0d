/*
 * Renders one FundDetail per item_funddetails row: item name, business number, signed amount and
 * oper_date, with a month header block above some rows. textRange picks the header rule. For
 * "_today" or "_amonth" only row 0 gets a header, reading 今日 or 本月. Otherwise row 0 reads 本月, and
 * each later row gets a header when its month differs from the row above. getData() and
 * fundDetails are the same list passed to the constructor.
 */
package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;
import com.miterel.driver.mylib.adapter.ViewHolder;
import com.miterel.driver.mylib.entity.FundDetail;
import com.miterel.driver.mylib.util.NumberUtils;

import java.util.List;

public class ItemCheckFundAdapter extends MyBaseAdapter {
	private String textRange;
	private List<FundDetail> fundDetails;
	public ItemCheckFundAdapter(Context context, List<FundDetail> data,String textRange) {
		super(context);
		this.context=context;
		setData(data);
		this.textRange=textRange;
		this.fundDetails=data;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_funddetails, null);
		}
		TextView month=ViewHolder.get(convertView, R.id.item_fundcheck_month);
		View view=ViewHolder.get(convertView, R.id.line_view);

		View topview=ViewHolder.get(convertView, R.id.item_gray);

		TextView margin=ViewHolder.get(convertView, R.id.item_funddetails_margin);
		TextView marginnumber=ViewHolder.get(convertView, R.id.item_funddetails_marginnumber);
		TextView money=ViewHolder.get(convertView, R.id.item_funddetails_money);
		TextView time=ViewHolder.get(convertView, R.id.item_funddetails_time);
		
		FundDetail  fundDetail=(FundDetail) getData().get(position);
		// textRange must be non-null; each branch sets all three header views, so a recycled row
		// never keeps a stale header.
		if (textRange.equals("_today")||textRange.equals("_amonth")) {
			if (position==0) {
				month.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
				topview.setVisibility(View.VISIBLE);
				if (textRange.equals("_today")) {
					month.setText("今日");
				}else{
					month.setText("本月");
				}
			}else{
				month.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
				topview.setVisibility(View.GONE);
			}
			
		}else if (position==0) {
			month.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			topview.setVisibility(View.VISIBLE);

			month.setText("本月");
		}else{
			
			// oper_date needs at least seven characters with a numeric two-digit month at indexes
			// 5 and 6, as in yyyy-MM-dd; a shorter or non-numeric date throws here, outside any
			// try.
			int now_time=Integer.parseInt(fundDetails.get(position).oper_date.substring(5, 7));
			int last_time=Integer.parseInt(fundDetails.get(position-1).oper_date.substring(5, 7));
		if (now_time==last_time) {
			month.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
			topview.setVisibility(View.GONE);

			}else{
				// A header appears whenever the month differs from the row above; rows run
				// newest first. For example, 04 then 03 shows "03月".
				if (now_time!=last_time) {
					month.setVisibility(View.VISIBLE);
					view.setVisibility(View.VISIBLE);
					topview.setVisibility(View.VISIBLE);
					month.setText(fundDetails.get(position).oper_date.substring(5, 7)+"月");
				}
				
			}
		}

		// Item ids starting with "2002" whose debit_amt is above zero get the "-解冻" suffix. A
		// short item_id, a null field or an unparsable amount falls back to the plain item name
		// through the catch.
		try {
			if (fundDetail.item_id.substring(0, 4).equals("2002")&&Double.parseDouble(fundDetail.debit_amt)>0) {
				margin.setText(fundDetail.item_name+"-解冻");
			}else{
				margin.setText(fundDetail.item_name);
			}
		} catch (Exception e) {
			margin.setText(fundDetail.item_name);
		}
		
		marginnumber.setText(fundDetail.busi_no);
	
		try {
			// A non-zero credit_amt shows as a green "-" amount, otherwise debit_amt as a red "+"
			// amount; for example credit "0" and debit "12.5" give "+" followed by String2String2
			// of 12.5. If parsing throws, the money view is left unchanged.
			if (Double.parseDouble(fundDetail.credit_amt)!=0) {
				money.setText("-"+NumberUtils.String2String2(Double.parseDouble(fundDetail.credit_amt)));
				money.setTextColor(context.getResources().getColor(R.color.green));
			}else{
				money.setText("+"+NumberUtils.String2String2(Double.parseDouble(fundDetail.debit_amt)));
				money.setTextColor(context.getResources().getColor(R.color.red));

			}
			
		} catch (Exception e) {
		}

		time.setText(fundDetail.oper_date);
		return convertView;
	}



}

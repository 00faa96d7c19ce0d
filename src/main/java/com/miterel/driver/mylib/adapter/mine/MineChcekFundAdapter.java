/*
 * Shows one item_fundcheck row per inner list of FundDetail, with a month title above it. Each row
 * holds a NoScrollListView fed by a new ItemCheckFundAdapter built over that list on every bind.
 * changeList appends more entries to the list of the most recently rendered row and refreshes its
 * inner adapter. It returns without doing anything until getView has run at least once.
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
import com.miterel.driver.mylib.popupwindow.NoScrollListView;

import java.util.List;

public class MineChcekFundAdapter extends MyBaseAdapter {
	private ItemCheckFundAdapter mAdapter;
	private String textRange;
	
	public MineChcekFundAdapter(Context context, List<List<FundDetail>> datas,String textRange) {
		super(context);
		this.context=context;
		setData(datas);
		this.textRange=textRange;
	}
	private int flag=-1;
	private List<FundDetail> details;
	NoScrollListView noscrollview;
	public void changeList(int pos,List<FundDetail> datas){
		this.flag=pos;
		// Guards the case where no row has been rendered yet; the appended list goes to whichever
		// row getView bound last, whatever pos says.
		if (details==null||mAdapter==null||noscrollview==null) {
			return;
		}
		details.addAll(datas);
		mAdapter.notifyDataSetChanged();
		noscrollview.setStackFromBottom(false);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.item_fundcheck, null);

		}

		TextView month=ViewHolder.get(convertView,R.id.item_fundcheck_month);
		noscrollview=ViewHolder.get(convertView,R.id.item_fundchecknoscrollview);
		// details, mAdapter and noscrollview always point at the most recently rendered row.
		details=(List<FundDetail>) getData().get(position);
		mAdapter=new ItemCheckFundAdapter(context, details, textRange);
		noscrollview.setAdapter(mAdapter);
	
		// The title is "今天" only when textRange equals it. Otherwise row 0 reads 本月 and later rows
		// use the month characters of their first entry's oper_date, so those inner lists must be
		// non-empty.
		if (textRange.equals("今天")) {
			month.setText(textRange);
		}else{
			
			if (position==0) {
				month.setText("本月");
			}else{
				month.setText(details.get(0).oper_date.substring(5,7)+"月");
			}
		}
		

	
		return convertView;
	}


}

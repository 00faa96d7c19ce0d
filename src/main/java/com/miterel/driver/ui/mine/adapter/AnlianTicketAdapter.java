/*
 * List adapter whose rows each carry a choose button; tapping that button hands the row's position
 * to the item-button listener inherited from MyBaseAdapter.
 */
package com.miterel.driver.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveno.common.baseclass.MyBaseAdapter;
import com.cyveno.common.baseclass.ViewHolder;
import com.miterel.driver.R;

import java.util.List;

public class AnlianTicketAdapter extends MyBaseAdapter{

	public AnlianTicketAdapter(Context context, List<Object> data) {
		super(context, data);
	}
	
	@Override
	public View getView(final int position, View arg1, ViewGroup arg2) {
		// A recycled row is reused when the list offers one, and a fresh item_anlian row is
		// inflated only when none is offered.
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(R.layout.item_anlian, null);
		}
		
		TextView tv_number = ViewHolder.get(arg1, R.id.anlian_number);
		
		TextView tv_choose = ViewHolder.get(arg1, R.id.anlian_choose);
		// The listener is attached again on every bind, so a recycled row reports its current
		// position rather than the one it was first built for.
		tv_choose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The callback gets the row position, so the listener can tell which row's choose
				// button was tapped.
				itemBtnClickListener.itemBtnClick(position);
			}
		});
		return arg1;
	}

}

package com.cyveno.common.baseclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base over data; subclasses write getView and may fill inflater on first use.
 */
@SuppressWarnings("rawtypes")
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List data;
	protected LayoutInflater inflater;
	protected OnItemBtnClickListener itemBtnClickListener;

	public MyBaseAdapter(Context context, List data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clicks on a button inside a row.
	 */
	public interface OnItemBtnClickListener {
		void itemBtnClick(Object object);

		void itemBtnClick(int position, boolean checked);
	}
}

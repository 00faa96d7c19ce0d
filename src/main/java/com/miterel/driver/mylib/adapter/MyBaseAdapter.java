/*
 * A base list adapter that owns its row data. setData replaces the list, addData appends a page,
 * and getCount, getItem and getData read it. Subclasses supply getView and use the inflater built
 * in the constructor. Two optional listeners are stored for subclasses to call on row clicks and
 * in-row button clicks.
 */
package com.miterel.driver.mylib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只写 getView
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	// Never null: it starts empty, and setData swaps null for a new empty list, so getCount needs
	// no null check.
	private List data = new ArrayList();
	protected OnItemClickListener clickListener;
	protected OnItemBtnClickListener itemBtnClickListener;

	public MyBaseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public MyBaseAdapter(Context context, List data) {
		this(context);
		setData(data);
	}

	/** 替换数据（null 视为空列表） */
	public void setData(List data) {
		this.data = data == null ? new ArrayList() : data;
	}

	/** 追加一页数据 */
	public void addData(List data) {
		// Appends into the list object now held, so after setData the caller's own list grows too.
		this.data.addAll(data);
	}

	public List getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setItemBtnClickListener(OnItemBtnClickListener itemBtnClickListener) {
		this.itemBtnClickListener = itemBtnClickListener;
	}

	/** 行点击 */
	public interface OnItemClickListener {
		void itemClick(Object data);
	}

	/** 行内按钮点击 */
	public interface OnItemBtnClickListener {
		void itemBtnClick(Object params);
	}
}

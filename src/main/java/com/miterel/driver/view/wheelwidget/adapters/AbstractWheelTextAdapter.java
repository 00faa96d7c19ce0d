/*
 * Turns an index into an item view for the wheel: a subclass supplies the text, and this class
 * inflates the item layout, finds the TextView, sizes its text and fills it. The size is chosen
 * only when a view is inflated; a view passed back in keeps its size and only gets new text. Every
 * TextView created is also kept in a list that callers can read.
 */
package com.miterel.driver.view.wheelwidget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮文字适配器基类：条目由 itemResource 布局生成，文字放在 itemTextResource 指定的 TextView
 * （为 0 时布局本身就是 TextView）。A new item's text size is maxsize for currentItem and minsize
 * for the others.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResourceId;
	protected int itemTextResourceId;
	private final int currentItem;
	private final int maxsize;
	private final int minsize;
	/** 已生成条目的 TextView，供调用者按选中项调整字号 */
	private final ArrayList<View> textViews = new ArrayList<View>();
	private final DataSetObservable observable = new DataSetObservable();

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
			int currentItem, int maxsize, int minsize) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
		this.currentItem = currentItem;
		this.maxsize = maxsize;
		this.minsize = minsize;
	}

	/**
	 * Applies to every later lookup, including views already inflated under the old id.
	 */
	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(itemResourceId, parent, false);
			TextView textView = getTextView(convertView);
			// setTextSize uses scaled pixels here. With currentItem 2, index 2 gets maxsize and
			// any other index gets minsize.
			textView.setTextSize(index == currentItem ? maxsize : minsize);
			// The list only grows, by one entry per inflation; getTestViews returns this list
			// itself, not a copy.
			textViews.add(textView);
		}
		getTextView(convertView).setText(getItemText(index));
		return convertView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// The view is returned without any text being set.
		return convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
	}

	public ArrayList<View> getTestViews() {
		return textViews;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// DataSetObservable throws an exception for a null observer or one already registered, and
		// unregistering an unknown observer also throws.
		observable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	private TextView getTextView(View view) {
		// With id 0 the inflated root itself must be a TextView, or the cast fails.
		return (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
	}
}

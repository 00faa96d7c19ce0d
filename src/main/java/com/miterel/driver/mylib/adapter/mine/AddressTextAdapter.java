package com.miterel.driver.mylib.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.example.libmycenter_pro.R;
import com.miterel.driver.view.wheelwidget.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter that shows each list string in R.id.tempValue of item_birth_year.
 */
public class AddressTextAdapter extends AbstractWheelTextAdapter {
	private List<String> list;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param list
	 *            the list of itemtext need to showing
	 * @param currentItem
	 *            the current selected item in the list
	 * 
	 * @param maxsize
	 *            the biggest size of the items
	 * @param minsize
	 *            the smallest size of the items
	 * */
	public AddressTextAdapter(Context context, List<String> list,
			int currentItem, int maxsize, int minsize) {
		super(context, R.layout.item_birth_year, 0, currentItem,
				maxsize, minsize);
		this.list = list;
		setItemTextResource(R.id.tempValue);
	
	}
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
	@Override
	public int getItemsCount() {
		// list must be non-null; its size is the wheel's item count.
		return list.size();
	}

	@Override
	public CharSequence getItemText(int index) {	
		// Appending "" turns a null entry into the text "null" instead of passing null on.
		return list.get(index)+"";
	}

}

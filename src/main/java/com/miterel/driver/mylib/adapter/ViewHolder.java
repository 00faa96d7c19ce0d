/*
 * Caches child views per row view in a SparseArray stored as that row's tag, so findViewById runs
 * once per id for each row view.
 */
package com.miterel.driver.mylib.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int resId) {
		// The tag must be unset or already this SparseArray; any other tag object makes this cast
		// throw ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();//使用tag实现listview缓存优化,缓存一条来防止错乱
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View chileView = viewHolder.get(resId);
		if (chileView == null) {
			chileView = view.findViewById(resId);
			viewHolder.put(resId, chileView);
		}
		
		return (T) chileView;

	}
}

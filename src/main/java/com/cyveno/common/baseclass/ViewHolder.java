/*
 * Caches a row view's children in a SparseArray stored as that view's tag, so each id goes through
 * findViewById once per view.
 */
package com.cyveno.common.baseclass;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {  
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {  
        // The tag must be empty or already hold this cache, or the cast throws.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();  
        if (viewHolder == null) {  
            viewHolder = new SparseArray<View>();  
            view.setTag(viewHolder);  
        }  
        View childView = viewHolder.get(id);  
        if (childView == null) {  
            childView = view.findViewById(id);  
            viewHolder.put(id, childView);  
        }  
        return (T) childView;  
    }  
}

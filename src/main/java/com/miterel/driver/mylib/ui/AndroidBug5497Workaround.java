/*
 * Attaches a global-layout listener to the activity's first content child; after every layout
 * pass, resize() reads the visible window frame. When the frame's bottom differs from the last
 * applied height, it sets the content height to that bottom or restores MATCH_PARENT, then
 * requests a layout.
 */
package com.miterel.driver.mylib.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏（沉浸式）页面弹出软键盘时 adjustResize 不起作用（Android issue 5497）：
 * 让页面内容的高度跟随可见区域，输入框不被键盘挡住
 */
public class AndroidBug5497Workaround {
	private View content;
	private int usableHeight;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
		content = frame.getChildAt(0);
		if (content == null) {
			return;
		}
		content.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				resize();
			}
		});
	}

	private void resize() {
		Rect visible = new Rect();
		content.getWindowVisibleDisplayFrame(visible);
		int height = visible.bottom;
		if (height != usableHeight && height > 0) {
			ViewGroup.LayoutParams params = content.getLayoutParams();
			int full = content.getRootView().getHeight();
			// 可见区域比整屏少四分之一以上，认为是键盘弹出
			params.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
			content.requestLayout();
			usableHeight = height;
		}
	}
}

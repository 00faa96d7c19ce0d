/*
 * Keeps a current index and a pixel offset. Each measure pass rebuilds the children as a window of
 * items around the current one, and layout stacks them at itemHeight intervals so the current
 * item's slot is centred, shifted by the offset. Touch moves feed scroll, which turns any offset
 * beyond half an item into steps of the current index through setCurrentItem, so listeners hear
 * every step. Lifting the finger zeroes the offset and requests layout. Item views come from the
 * adapter once each and are cached by index until the adapter is replaced.
 */
package com.miterel.driver.view.wheelwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miterel.driver.view.wheelwidget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示适配器的条目，当前条目居中。Dragging moves the items with the finger; each time
 * another item crosses the centre it becomes the current item and the changing listeners hear of
 * it. On release the current item settles in the centre.
 */
public class WheelView extends ViewGroup {
	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	/** 条目相对静止位置向下移动的像素 */
	private int scrollingOffset = 0;
	/**
	 * Height of the tallest item measured so far. It only grows, even when the adapter changes,
	 * and it sets both the slot size and the wheel's height.
	 */
	private int itemHeight = 0;
	/**
	 * Advanced by the whole-pixel dy, so any fraction carries over to the next move: a move from
	 * 100 to 103.7 scrolls 3 and leaves this at 103.
	 */
	private float lastTouchY;
	/** 每个条目的视图，建一次后一直用，直到换适配器 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint centerPaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		centerPaint.setColor(0xFF1FAF5A);
		centerPaint.setStrokeWidth(2);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/**
	 * The cached views belong to the old adapter's indices, so they are dropped; currentItem is
	 * kept as it is.
	 */
	public void setViewAdapter(WheelViewAdapter adapter) {
		viewAdapter = adapter;
		itemViews.clear();
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners when it differs from the one
	 * before. An index outside the adapter's items is ignored.
	 */
	public void setCurrentItem(int index) {
		// Zeroed even when the index is ignored, so the current item always returns to the centre.
		scrollingOffset = 0;
		if (index >= 0 && index < getItemsCount() && index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		requestLayout();
		invalidate();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items the touch is consumed and nothing moves.
		if (getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getY() - lastTouchY);
			lastTouchY += dy;
			scroll(dy);
			break;
		default:
			// Up, cancel and any other action all land here, and the current item snaps back to
			// the centre.
			scrollingOffset = 0;
			requestLayout();
			break;
		}
		return true;
	}

	/** 手指移动 dy 像素：向下拉显示前面的条目，向上推显示后面的条目 */
	private void scroll(int dy) {
		scrollingOffset += dy;
		// For example, itemHeight 40 gives half 20; dragging down by 50 from item 3 moves to item
		// 2 and leaves an offset of 10.
		int half = Math.max(itemHeight, 1) / 2;
		while (scrollingOffset > half && currentItem > 0) {
			scrollingOffset -= itemHeight;
			setCurrentItemKeepingOffset(currentItem - 1);
		}
		while (scrollingOffset < -half && currentItem < getItemsCount() - 1) {
			scrollingOffset += itemHeight;
			setCurrentItemKeepingOffset(currentItem + 1);
		}
		// 两端最多拉出半个条目
		scrollingOffset = Math.max(-half, Math.min(half, scrollingOffset));
		requestLayout();
	}

	private void setCurrentItemKeepingOffset(int index) {
		int offset = scrollingOffset;
		// setCurrentItem zeroes the offset, so the carried offset is restored here.
		setCurrentItem(index);
		scrollingOffset = offset;
	}

	/** 当前条目前后各 visibleItems / 2 + 1 个条目 */
	private void buildItems(int widthMeasureSpec) {
		// The InLayout calls change the children without asking for another layout while
		// measuring.
		removeAllViewsInLayout();
		int count = getItemsCount();
		// Must match the first index used in onLayout. With currentItem 10 and 5 visible items,
		// this builds items 7 to 13.
		int first = Math.max(0, currentItem - visibleItems / 2 - 1);
		int last = Math.min(count - 1, currentItem + visibleItems / 2 + 1);
		for (int i = first; i <= last; i++) {
			View view = itemViews.get(i);
			if (view == null) {
				view = viewAdapter.getItem(i, null, this);
				itemViews.put(i, view);
			}
			LayoutParams lp = view.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			addViewInLayout(view, -1, lp, true);
			// Each item gets the full width and its natural height.
			view.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItems(widthMeasureSpec);
		// Width takes the spec's size. Height asks for itemHeight times visibleItems, for example
		// 40 × 5 = 200, limited by the spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int center = (b - t) / 2;
		int first = Math.max(0, currentItem - visibleItems / 2 - 1);
		for (int i = 0; i < getChildCount(); i++) {
			// Child i is item first + i. With height 200, itemHeight 40 and offset 0, the current
			// item spans 80 to 120; with currentItem 10 and first 7, child 0 starts at -40.
			int top = center - itemHeight / 2 + (first + i - currentItem) * itemHeight
					+ scrollingOffset;
			getChildAt(i).layout(0, top, r - l, top + itemHeight);
		}
	}

	/** 当前条目上下的两条线 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The lines are drawn after the children so they lie over them, at the top and bottom
		// edges of the centre slot.
		int top = getHeight() / 2 - itemHeight / 2;
		canvas.drawLine(0, top, getWidth(), top, centerPaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, centerPaint);
	}
}

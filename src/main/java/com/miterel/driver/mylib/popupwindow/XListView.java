/*
 * Extends ListView with a header that grows as the top is dragged down, and a footer for loading
 * more. onTouchEvent resizes the header while dragging at the top. On release, a header taller
 * than mHeaderHeight starts a refresh; a shorter one collapses. Dragging up at the end adds to
 * mPullUp, and a release past mHeaderHeight starts a load-more. mRefreshing and mLoading block
 * repeat callbacks until stopRefresh or stopLoadMore is called.
 */
package com.miterel.driver.mylib.popupwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.libmycenter_pro.R;
import com.miterel.driver.mylib.adapter.MyBaseAdapter;

/**
 * 下拉刷新、上拉加载更多的列表。Pulling the first row down past the header's height calls
 * onRefresh; pulling up at the last row, or tapping the footer, calls onLoadMore. The header is a
 * list row, so item positions start at 1.
 */
public class XListView extends ListView {
	/** 拉动距离与手指移动距离之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private MyBaseAdapter myBaseAdapter;
	private final View mHeaderContent;
	private final TextView mHeaderHint;
	private final View mHeaderArrow;
	private final View mHeaderProgress;
	/**
	 * The header's layout height, read before it is collapsed. It is the refresh threshold, the
	 * height kept while refreshing, and the pull-up threshold as well.
	 */
	private final int mHeaderHeight;
	private final View mFooterContent;
	private final TextView mFooterHint;
	private final View mFooterProgress;
	private boolean mRefreshing;
	private boolean mLoading;
	/**
	 * -1 means no touch is being tracked; the first MOVE then gives a delta of 0.
	 */
	private float mLastY = -1;
	/**
	 * Upward pull in pixels since DOWN, already divided by OFFSET_RADIO.
	 */
	private int mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlisiview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderArrow = header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		// Must be read before setHeaderHeight(0) below overwrites the same layout params.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderHeight(0);
		addHeaderView(header);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other adapter type leaves this null, so getMyBaseAdapter then returns null.
		myBaseAdapter = adapter instanceof MyBaseAdapter ? (MyBaseAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	/** setAdapter 传入的 MyBaseAdapter（不是 ListView 包装后的适配器） */
	public MyBaseAdapter getMyBaseAdapter() {
		return myBaseAdapter;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	/** 显示“查看更多”尾部 */
	public void addFooterView() {
		mFooterContent.setVisibility(View.VISIBLE);
		setFooterState(false);
	}

	/** 隐藏尾部（没有更多数据） */
	public void removeFooterView() {
		mFooterContent.setVisibility(View.GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
		setHeaderState(false, false);
	}

	public void stopLoadMore() {
		mLoading = false;
		setFooterState(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: DOWN at y=500 and a MOVE to y=545 give deltaY 45, and the header grows by
			// (int)(45/1.8)=25 pixels.
			float deltaY = ev.getRawY() - (mLastY < 0 ? ev.getRawY() : mLastY);
			mLastY = ev.getRawY();
			// Once the header shows, moves in either direction resize it, so dragging back up
			// shrinks it. Returning true skips ListView's own scrolling.
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (visibleHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(visibleHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				setHeaderState(visibleHeaderHeight() > mHeaderHeight, false);
				setSelection(0);
				return true;
			}
			// getCount includes the header and footer rows, so this holds when the footer row is
			// on screen. deltaY is negative here, so subtracting it grows mPullUp.
			if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= (int) (deltaY / OFFSET_RADIO);
				if (!mLoading && mFooterContent.getVisibility() == View.VISIBLE) {
					// With a 60-pixel header, a single 120-pixel upward move gives mPullUp
					// (int)(120/1.8)=66, which is over 60, so the hint shows ready.
					mFooterHint.setText(mPullUp > mHeaderHeight ? R.string.xlistview_footer_hint_ready
							: R.string.xlistview_footer_hint_normal);
				}
			}
			break;
		// UP, CANCEL and any other action end the gesture; refresh or load-more is decided here.
		default:
			mLastY = -1;
			if (!mRefreshing && visibleHeaderHeight() > 0) {
				// A pull short of the full header height, or a missing listener, collapses the
				// header to 0.
				if (visibleHeaderHeight() > mHeaderHeight && mListViewListener != null) {
					mRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					setHeaderState(false, true);
					mListViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (mPullUp > mHeaderHeight) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// A footer tap and a pull-up release both end here, so this check stops a second load
		// while one is running.
		if (mLoading || mRefreshing || mListViewListener == null) {
			return;
		}
		mLoading = true;
		setFooterState(true);
		mListViewListener.onLoadMore();
	}

	private int visibleHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void setHeaderState(boolean ready, boolean refreshing) {
		mHeaderArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		mHeaderHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mFooterHint.setText(loading ? R.string.xlistview_footer_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}

	/** 刷新与加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

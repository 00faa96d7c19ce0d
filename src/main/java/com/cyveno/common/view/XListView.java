package com.cyveno.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyveno.common.utils.DPUtil;
import com.cyveno.driver_common.R;

/**
 * A ListView with pull-down refresh and pull-up load-more. The header row stands at position 0,
 * so data rows start at position 1. Pulling the header past its height and letting go calls
 * onRefresh; pulling up at the last row calls onLoadMore. Neither is called again until
 * stopRefresh or stopLoadMore. The footer row is added and removed by the caller.
 */
public class XListView extends ListView {

    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListViewListener;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private View mFooterView;
    private int mHeaderHeight;
    private float mLastY = -1;
    private boolean mPulledUp;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.xlisiview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        addHeaderView(header);
        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mHeaderHeight = DPUtil.Dp2Px(context, 60);
        setVisibleHeight(0);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setVisibleHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
    }

    public void addFooterView() {
        if (getFooterViewsCount() == 0) {
            addFooterView(mFooterView);
        }
    }

    public void removeFooterView() {
        removeFooterView(mFooterView);
    }

    private int getVisibleHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderContent.getLayoutParams();
        params.height = Math.max(height, 0);
        mHeaderContent.setLayoutParams(params);
        if (mPullRefreshing) {
            mHeaderHint.setText(R.string.xlistview_header_hint_loading);
        } else if (params.height > mHeaderHeight) {
            mHeaderHint.setText(R.string.xlistview_header_hint_ready);
        } else {
            mHeaderHint.setText(R.string.xlistview_header_hint_normal);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (getVisibleHeight() > 0 || deltaY > 0)) {
                    setVisibleHeight(getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
                    setSelection(0);
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    mPulledUp = true;
                }
                break;
            default:
                mLastY = -1;
                if (!mPullRefreshing && getVisibleHeight() > mHeaderHeight) {
                    mPullRefreshing = true;
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (mPulledUp && !mPullLoading && !mPullRefreshing) {
                    mPullLoading = true;
                    if (mListViewListener != null) {
                        mListViewListener.onLoadMore();
                    }
                }
                mPulledUp = false;
                setVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

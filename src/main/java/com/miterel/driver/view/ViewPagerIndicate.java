/*
 * Horizontally scrolling strip of text tabs that highlights the tapped tab and scrolls toward it.
 * resetText inflates one TextView per label and highlights the first, but the views are attached
 * only after setOk: the next onMeasure puts them in a new LinearLayout, measures it and records
 * each tab's width. onClick sums the widths of the tabs before the tapped one to get the scroll
 * offset, updates the highlight and passes the index to the setIndexClick listener. Taps scroll
 * correctly only after resetText, setOk and a layout pass, in that order.
 */
package com.miterel.driver.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterel.driver.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicate extends HorizontalScrollView implements
        View.OnClickListener {

    private LinearLayout mWapper;
    private ArrayList<TextView> mTextViews;
    private Context mContext;
    private int mTextNormalColor;
    private int mTextHighlightColor;
    private LayoutInflater mInflater;
    private List<Fragment> list;
    private FragmentTransaction transaction;
    private setIndexClick click;
    private boolean isMeasureOk;
    private int mTabWidth;
    private int mTabHeight;
    private List<Integer> widthList = new ArrayList<>();
    private int mTotalWidth;

    public ViewPagerIndicate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isMeasureOk = false;
        mTextNormalColor = context.getResources().getColor(
                R.color.text_black);
        mTextHighlightColor = context.getResources().getColor(
                R.color.black);

    }

    public void resetText(int layoutId, String[] strings) {
        mTextViews = new ArrayList<TextView>();

        for (int i = 0; i < strings.length; i++) {
            TextView v = (TextView) mInflater.inflate(layoutId, null);
            v.setText(strings[i]);
            // The tag holds the tab's index, which onClick reads back to find the scroll offset
            // and the tab to highlight.
            v.setTag(i);
            v.setOnClickListener(this);
            mTextViews.add(v);
        }
        setTextHighlight(0);
    }

    private void setTextHighlight(int index) {
        for (int i = 0; i < mTextViews.size(); i++) {

            // The selected tab gets the highlight color at size 18, and the others get the normal
            // color at size 14.
            if (i == index) {
                mTextViews.get(index).setTextColor(mTextHighlightColor);
                mTextViews.get(index).setTextSize(18);
            } else {

                mTextViews.get(i).setTextColor(mTextNormalColor);
                mTextViews.get(i).setTextSize(14);
            }

        }
    }

    public void setOk() {
        isMeasureOk = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Children are rebuilt only once per setOk. The flag is cleared after the widths are
        // recorded, so later measure passes leave the strip alone.
        if (isMeasureOk) {
            removeAllViews();
            mWapper = new LinearLayout(mContext);
            for (TextView v : mTextViews) {
                mWapper.addView(v);
            }
            addView(mWapper);
            setHorizontalScrollBarEnabled(false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isMeasureOk) {
            widthList.clear();
            if (mTextViews.size() > 0) {
                mTotalWidth = getMeasuredWidth();
                for (int i = 0; i < mTextViews.size(); i++) {
                    TextView v = (TextView) mWapper.getChildAt(i);
                    mTabWidth = v.getMeasuredWidth();
                    mTabHeight = v.getMeasuredHeight();
                    widthList.add(mTabWidth);
                }
            }
            isMeasureOk = false;
        }
    }

    public void setClick(setIndexClick click) {
        this.click = click;
    }

    @Override
    public void onClick(View v) {
        int index = (int) v.getTag();
        int x = 0;
        // Example: with widths [80, 100, 90], tapping index 2 gives x = 180, and then 170 after
        // the 10 is subtracted.
        for (int i = 0; i < index; i++) {
            x += widthList.get(i);
        }
        x = x - 10;
        smoothScrollTo(x, 0);
        setTextHighlight(index);
        click.setindicateClisk(index);
    }

    public interface setIndexClick {
        void setindicateClisk(int index);
    }
}
